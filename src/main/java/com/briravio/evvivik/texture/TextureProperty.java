/*
 * Enumerates the texture properties that listener callbacks identify, each paired there with an
 * untyped Object value.
 */
package com.briravio.evvivik.texture;

public enum TextureProperty {
    Color,
    BackgroundColor,
    BackgroundColorOpacity,
    CornerRadius,
    Opacity,
    FlipHorizontally,
    FlipVertically,
    Pos,
    PosInImage,
    Rotation,
    Size,
    Constraint,
    ErasedData,
    Text,
    ShadowSize,
    ShadowAngle,
    ShadowOpacity,
    StrokeSize,
    StrokeOpacity,
    StrokeColor,
    Font,
    Style,
    Alignment
}
