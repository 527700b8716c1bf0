package com.briravio.evvivik;

/**
 * GLSL ES 1.00 sources of every shader program in the graphics module. It only builds strings, so
 * it works before any GL context exists (the BlendMode and BlendType enums read it in their
 * initialisers).
 * <p>
 * Conventions shared by all sources:
 * <ul>
 * <li>Quad feeds the attributes {@code vertexIn} (clip space, -1..1) and {@code texCoordIn}; every
 * quad vertex shader writes the varying {@code texCoord}, so defaultFs works with all of them.</li>
 * <li>Images are premultiplied (blending is ONE, ONE_MINUS_SRC_ALPHA); a source writing
 * vec4(0, 0, 0, a) therefore erases.</li>
 * <li>Brush masks (the {@code brush} sampler on Effect.BRUSH_UNIT, or {@code texture1} of the
 * Brushable touch-ups) are read by alpha. The brush sprites paint them with a y-down ortho
 * projection, so a mask is read at (u, 1 - v) of the image coordinate.</li>
 * <li>Uniforms that both stages of a program declare carry the same explicit precision.</li>
 * </ul>
 */
public final class GLProvider {

    private static final GLProvider INSTANCE = new GLProvider();

    public static GLProvider getInstance() {
        return INSTANCE;
    }

    private GLProvider() {
    }

    /* ---- Shared pieces ---- */

    private static final String VS = "#version 100\n"
            + "attribute vec2 vertexIn;\nattribute vec2 texCoordIn;\nvarying vec2 texCoord;\n";
    private static final String FS = "#version 100\nprecision mediump float;\nvarying vec2 texCoord;\n";

    private static final String LUMA = "float luma(vec3 c) { return dot(c, vec3(0.299, 0.587, 0.114)); }\n";
    private static final String MASK = "float maskAt(sampler2D m, vec2 t) { return texture2D(m, vec2(t.x, 1.0 - t.y)).a; }\n";
    /** Erase mask of Erasable effects: red (alpha 1) applies the effect, transparent keeps the input. */
    private static final String ERASE = "uniform sampler2D brush;\n" + MASK
            + "vec4 erased(vec4 orig, vec4 res) { return mix(orig, res, maskAt(brush, texCoord)); }\n";
    private static final String OVERLAY = "vec3 overlay(vec3 b, vec3 l) {"
            + " return mix(2.0 * b * l, 1.0 - 2.0 * (1.0 - b) * (1.0 - l), step(0.5, b)); }\n";
    private static final String SOFT_LIGHT = "vec3 softLight(vec3 b, vec3 l) {"
            + " return mix(2.0 * b * l + b * b * (1.0 - 2.0 * l), sqrt(b) * (2.0 * l - 1.0) + 2.0 * b * (1.0 - l), step(0.5, l)); }\n";
    /** 17-tap disc blur of radius r (texture units). */
    private static final String BLUR = "vec4 blurAt(sampler2D s, vec2 t, vec2 r) {\n"
            + "  vec4 sum = texture2D(s, t) * 2.0;\n"
            + "  for (int i = 0; i < 8; i++) {\n"
            + "    float a = float(i) * 0.785398;\n"
            + "    vec2 d = vec2(cos(a), sin(a)) * r;\n"
            + "    sum += texture2D(s, t + d) + texture2D(s, t + 0.5 * d) * 1.5;\n"
            + "  }\n"
            + "  return sum / 22.0;\n}\n";
    /** 1 inside a rectangle of the given pixel aspect with rounded corners (radius r of its short half side). */
    private static final String ROUND_RECT = "float roundRect(vec2 l, float aspect, float r) {\n"
            + "  float asp = max(aspect, 0.0001);\n"
            + "  vec2 e = asp > 1.0 ? vec2(asp, 1.0) : vec2(1.0, 1.0 / asp);\n"
            + "  vec2 q = abs(l) * e - (e - r);\n"
            + "  float d = length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - r;\n"
            + "  return 1.0 - smoothstep(-0.006, 0.0, d);\n}\n";
    /** Premultiplies a straight colour. */
    private static final String PREMUL = "vec4 premul(vec4 c) { return vec4(c.rgb * c.a, c.a); }\n";
    private static final float NEUTRAL = 128f / 255f;

    private static String main(String body) {
        return "void main() {\n" + body + "}\n";
    }

    /** A full-screen pass: position and texture coordinate straight from the quad. */
    private static final String GENERIC_VS = VS + main("  texCoord = texCoordIn;\n  gl_Position = vec4(vertexIn, 0.0, 1.0);\n");

    /** Fragment shader over texture0 (image) and texture1 (Brushable touch-up mask) with luma, overlay and soft light. */
    private static String touchupFs(String uniforms, String body) {
        return FS + "uniform sampler2D texture0;\nuniform sampler2D texture1;\n" + uniforms + MASK + LUMA + OVERLAY + SOFT_LIGHT
                + main("  vec4 c = texture2D(texture0, texCoord);\n  float m = maskAt(texture1, texCoord);\n" + body);
    }

    /** Erase-masked fragment shader over the sampler {@code texture}. */
    private static String erasableFs(String uniforms, String body) {
        return FS + "uniform sampler2D texture;\n" + uniforms + ERASE + LUMA
                + main("  vec4 c = texture2D(texture, texCoord);\n" + body);
    }

    /* ---- Plain passes ---- */

    public String genericVs() {
        return GENERIC_VS;
    }

    /** Pixel-space sprite: ortho projection times the object's transform of the unit quad. */
    public String defaultVs() {
        return VS + "uniform mat4 projecm;\nuniform mat4 transfm;\n"
                + main("  texCoord = texCoordIn;\n  gl_Position = projecm * transfm * vec4(vertexIn, 0.0, 1.0);\n");
    }

    public String defaultFs() {
        return FS + "uniform sampler2D texture;\n" + main("  gl_FragColor = texture2D(texture, texCoord);\n");
    }

    /** Untextured geometry (ColorRect quads, Grid lines). */
    public String colorVs() {
        return "#version 100\nattribute vec2 vertexIn;\nuniform mat4 projecm;\nuniform mat4 transfm;\n"
                + main("  gl_Position = projecm * transfm * vec4(vertexIn, 0.0, 1.0);\n");
    }

    /** Flat (premultiplied) colour. */
    public String colorFs() {
        return "#version 100\nprecision mediump float;\nuniform vec4 color;\n" + main("  gl_FragColor = color;\n");
    }

    public String convolutionVs() {
        return VS + "uniform float texelWidth;\nuniform float texelHeight;\nvarying vec2 texel;\n"
                + main("  texCoord = texCoordIn;\n  texel = vec2(texelWidth, texelHeight);\n  gl_Position = vec4(vertexIn, 0.0, 1.0);\n");
    }

    /** 3x3 convolution; convolutionMatrix[row][column] weighs the neighbour at (column - 1, row - 1). */
    public String convolutionFs() {
        return erasableFs("varying vec2 texel;\nuniform mat3 convolutionMatrix;\n",
                "  vec3 sum = vec3(0.0);\n"
                        + "  for (int i = 0; i < 3; i++) {\n"
                        + "    for (int j = 0; j < 3; j++) {\n"
                        + "      sum += texture2D(texture, texCoord + vec2(float(j - 1), float(i - 1)) * texel).rgb * convolutionMatrix[i][j];\n"
                        + "    }\n  }\n"
                        + "  gl_FragColor = erased(c, vec4(clamp(sum, 0.0, c.a), c.a));\n");
    }

    /** Neighbour coordinates for the 4-neighbour sharpen. */
    public String sharpnessVs() {
        return VS + "uniform float imageWidthFactor;\nuniform float imageHeightFactor;\n"
                + "varying vec2 leftCoord;\nvarying vec2 rightCoord;\nvarying vec2 topCoord;\nvarying vec2 bottomCoord;\n"
                + main("  texCoord = texCoordIn;\n"
                + "  vec2 dx = vec2(imageWidthFactor, 0.0);\n  vec2 dy = vec2(0.0, imageHeightFactor);\n"
                + "  leftCoord = texCoordIn - dx;\n  rightCoord = texCoordIn + dx;\n"
                + "  topCoord = texCoordIn + dy;\n  bottomCoord = texCoordIn - dy;\n"
                + "  gl_Position = vec4(vertexIn, 0.0, 1.0);\n");
    }

    public String sharpnessFs() {
        return erasableFs("uniform float sharpness;\nvarying vec2 leftCoord;\nvarying vec2 rightCoord;\nvarying vec2 topCoord;\nvarying vec2 bottomCoord;\n",
                "  vec3 n = texture2D(texture, leftCoord).rgb + texture2D(texture, rightCoord).rgb\n"
                        + "       + texture2D(texture, topCoord).rgb + texture2D(texture, bottomCoord).rgb;\n"
                        + "  vec3 s = c.rgb * (1.0 + 4.0 * sharpness) - n * sharpness;\n"
                        + "  gl_FragColor = erased(c, vec4(clamp(s, 0.0, c.a), c.a));\n");
    }

    /** Unsharp mask (clarity): radius in pixels of a 1000 px image; midtones get the most. */
    public String unsharpFs() {
        return erasableFs("uniform float radius;\nuniform float resolution;\nuniform float intensity;\n" + BLUR,
                "  vec4 b = blurAt(texture, texCoord, vec2(radius / max(resolution, 1.0)));\n"
                        + "  float mid = 1.0 - abs(2.0 * luma(c.rgb) - 1.0);\n"
                        + "  vec3 s = c.rgb + (c.rgb - b.rgb) * intensity * (0.25 + 0.75 * mid);\n"
                        + "  gl_FragColor = erased(c, vec4(clamp(s, 0.0, c.a), c.a));\n");
    }

    /** Gaussian blur of the given radius in pixels; resolution is the image's longer side. */
    public String gaussianblurFs() {
        return erasableFs("uniform float radius;\nuniform float resolution;\n",
                "  vec2 stepUv = vec2(radius / (3.0 * max(resolution, 1.0)));\n"
                        + "  vec4 sum = vec4(0.0);\n  float wsum = 0.0;\n"
                        + "  for (int x = -3; x <= 3; x++) {\n"
                        + "    for (int y = -3; y <= 3; y++) {\n"
                        + "      float w = exp(-float(x * x + y * y) / 4.5);\n"
                        + "      sum += texture2D(texture, texCoord + vec2(float(x), float(y)) * stepUv) * w;\n"
                        + "      wsum += w;\n    }\n  }\n"
                        + "  gl_FragColor = erased(c, sum / wsum);\n");
    }

    public String brightnessAndContrastFs() {
        return FS + "uniform sampler2D texture;\nuniform float brightness;\nuniform float contrast;\n"
                + main("  vec4 c = texture2D(texture, texCoord);\n"
                + "  gl_FragColor = vec4(clamp((c.rgb - 0.5 * c.a) * contrast + (0.5 + brightness) * c.a, 0.0, c.a), c.a);\n");
    }

    /**
     * Clone stroke steps. type 0: copy the input (unit 0); 1: copy the pre-stroke image (texture1);
     * 2: texture1 shifted by sourceOffset, masked by the brush (texture2); 3: the masked clone
     * (texture2) over the pre-stroke image (texture1); 4: the input restored over the pre-stroke
     * image where the brush (texture2) is set.
     */
    public String clonetoolFs() {
        return FS + "uniform sampler2D texture0;\nuniform sampler2D texture1;\nuniform sampler2D texture2;\n"
                + "uniform vec2 sourceOffset;\nuniform int type;\n" + MASK
                + main("  vec4 pre = texture2D(texture1, texCoord);\n"
                + "  if (type == 0) gl_FragColor = texture2D(texture0, texCoord);\n"
                + "  else if (type == 1) gl_FragColor = pre;\n"
                + "  else if (type == 2) gl_FragColor = texture2D(texture1, texCoord - sourceOffset) * maskAt(texture2, texCoord);\n"
                + "  else if (type == 3) { vec4 cl = texture2D(texture2, texCoord); gl_FragColor = cl + pre * (1.0 - cl.a); }\n"
                + "  else gl_FragColor = mix(pre, texture2D(texture0, texCoord), maskAt(texture2, texCoord));\n");
    }

    /** Clone result: the edited image (texture1) faded back to the input (texture0). */
    public String cloneFs() {
        return FS + "uniform sampler2D texture0;\nuniform sampler2D texture1;\nuniform float fade;\n"
                + main("  gl_FragColor = mix(texture2D(texture1, texCoord), texture2D(texture0, texCoord), fade);\n");
    }

    /**
     * Curves. textureCurve1 is 256x1: r, g and b hold the channel curves and a the master (RGB)
     * curve. colorOverride first pulls the colour toward its grey, fade is the strength.
     */
    public String curvesFs() {
        return FS + "uniform sampler2D texture0;\nuniform sampler2D textureCurve1;\nuniform float fade;\nuniform float colorOverride;\n"
                + ERASE + LUMA
                + "vec4 curve(float v) { return texture2D(textureCurve1, vec2((v * 255.0 + 0.5) / 256.0, 0.5)); }\n"
                + main("  vec4 c = texture2D(texture0, texCoord);\n"
                + "  vec3 x = c.a > 0.0 ? c.rgb / c.a : vec3(0.0);\n"
                + "  x = mix(x, vec3(luma(x)), colorOverride);\n"
                + "  vec3 y = vec3(curve(x.r).r, curve(x.g).g, curve(x.b).b);\n"
                + "  y = vec3(curve(y.r).a, curve(y.g).a, curve(y.b).a);\n"
                + "  gl_FragColor = erased(c, vec4(mix(c.rgb, y * c.a, fade), c.a));\n");
    }

    /** Colour lookup from a 512x512 table of 8x8 tiles of 64x64 (blue picks the tile, red/green the cell). */
    public String lookupFs() {
        return FS + "uniform sampler2D texture0;\nuniform sampler2D texture1;\nuniform float intensity;\n" + ERASE
                + "vec3 tile(float q, vec2 rg) {\n"
                + "  vec2 p = vec2(mod(q, 8.0), floor(q / 8.0)) * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * rg;\n"
                + "  return texture2D(texture1, p).rgb;\n}\n"
                + main("  vec4 c = texture2D(texture0, texCoord);\n"
                + "  float b = clamp(c.b, 0.0, 1.0) * 63.0;\n"
                + "  vec3 l = mix(tile(floor(b), c.rg), tile(ceil(b), c.rg), fract(b));\n"
                + "  gl_FragColor = erased(c, vec4(mix(c.rgb, l, intensity), c.a));\n");
    }

    /** Luminance toned with filterColor (overlay), mixed by intensity. */
    public String monochromeFs() {
        return erasableFs("uniform float intensity;\nuniform vec3 filterColor;\n" + OVERLAY,
                "  vec3 mono = overlay(vec3(luma(c.rgb)), filterColor);\n"
                        + "  gl_FragColor = erased(c, vec4(mix(c.rgb, mono, intensity), c.a));\n");
    }

    /** Colour glowing inward from the image edges over a band of innerGlowIntensity. */
    public String innerGlowFs() {
        return FS + "uniform sampler2D texture;\nuniform vec4 innerGlowColor;\nuniform float innerGlowIntensity;\n"
                + main("  vec4 c = texture2D(texture, texCoord);\n"
                + "  vec2 e = min(texCoord, 1.0 - texCoord);\n"
                + "  float g = 1.0 - smoothstep(0.0, max(innerGlowIntensity, 0.0001), min(e.x, e.y));\n"
                + "  gl_FragColor = vec4(mix(c.rgb, innerGlowColor.rgb * c.a, g * innerGlowColor.a), c.a);\n");
    }

    /** Round vignette of color; size is where it starts, strength and intensity scale it. */
    public String vignetteFs() {
        return erasableFs("uniform vec3 color;\nuniform float aspect;\nuniform float size;\nuniform float intensity;\nuniform float strength;\n",
                "  vec2 ext = vec2(max(aspect, 0.0001), 1.0);\n"
                        + "  float r = length((texCoord - 0.5) * ext) / length(0.5 * ext);\n"
                        + "  float v = smoothstep(size * 0.9, size * 0.9 + 0.6, r) * strength * intensity;\n"
                        + "  gl_FragColor = erased(c, vec4(mix(c.rgb, color * c.a, clamp(v, 0.0, 1.0)), c.a));\n");
    }

    /** Sticker texture with tintColor added (black leaves it as it is), cut by its eraser mask. */
    public String textureFs() {
        return FS + "uniform sampler2D texture;\nuniform sampler2D brushTexture;\nuniform vec3 tintColor;\n" + MASK
                + main("  vec4 c = texture2D(texture, texCoord);\n"
                + "  c.rgb = min(c.rgb + tintColor * c.a, vec3(c.a));\n"
                + "  gl_FragColor = c * maskAt(brushTexture, texCoord);\n");
    }

    /* ---- Blend modes: texture1 (layer, at blendCoord) over texture0 (base, at texCoord) ---- */

    /** Full-screen pass of TextureColorTool (identity matrices). */
    public String textureColorVs() {
        return VS + "uniform mat4 projecm;\nuniform mat4 transfm;\nvarying vec2 blendCoord;\n"
                + main("  texCoord = texCoordIn;\n  blendCoord = texCoordIn;\n"
                + "  gl_Position = projecm * transfm * vec4(vertexIn, 0.0, 1.0);\n");
    }

    /**
     * Sticker blend pass. TexturedRectangle hands in the inverted (y-flipped) projection and the
     * inverted transform, so the full-screen quad maps each pixel back into the sticker's -1..1
     * square; the base is read at the pixel itself.
     */
    public String stickersVs() {
        return VS + "uniform mat4 projecm;\nuniform mat4 transfm;\nvarying vec2 blendCoord;\n"
                + main("  vec4 local = transfm * (projecm * vec4(vertexIn, 0.0, 1.0));\n"
                + "  blendCoord = local.xy / local.w * 0.5 + 0.5;\n"
                + "  texCoord = vertexIn * 0.5 + 0.5;\n"
                + "  gl_Position = vec4(vertexIn, 0.0, 1.0);\n");
    }

    public String blendFilterVs() {
        return VS + "varying vec2 blendCoord;\n"
                + main("  texCoord = texCoordIn;\n  blendCoord = texCoordIn;\n  gl_Position = vec4(vertexIn, 0.0, 1.0);\n");
    }

    private static String blendFs(String op) {
        return FS + "varying vec2 blendCoord;\nuniform sampler2D texture0;\nuniform sampler2D texture1;\n"
                + "uniform float opacity;\nuniform bool mirrorX;\nuniform bool mirrorY;\n" + ERASE
                + "vec3 blendOp(vec3 b, vec3 l) { return " + op + "; }\n"
                + main("  vec4 base = texture2D(texture0, texCoord);\n"
                + "  vec2 bc = vec2(mirrorX ? 1.0 - blendCoord.x : blendCoord.x, mirrorY ? 1.0 - blendCoord.y : blendCoord.y);\n"
                + "  vec4 layer = texture2D(texture1, bc) * step(0.0, bc.x) * step(bc.x, 1.0) * step(0.0, bc.y) * step(bc.y, 1.0);\n"
                + "  vec3 b = base.a > 0.0 ? base.rgb / base.a : vec3(0.0);\n"
                + "  vec3 l = layer.a > 0.0 ? layer.rgb / layer.a : vec3(0.0);\n"
                + "  float a = layer.a * opacity;\n"
                + "  vec3 res = mix(l, clamp(blendOp(b, l), 0.0, 1.0), base.a);\n"
                + "  gl_FragColor = erased(base, vec4(base.rgb * (1.0 - a) + res * a, base.a + a * (1.0 - base.a)));\n");
    }

    public String normalBlendFs() {
        return blendFs("l");
    }

    public String addBlendFs() {
        return blendFs("b + l");
    }

    public String darkenBlendFs() {
        return blendFs("min(b, l)");
    }

    public String differenceBlendFs() {
        return blendFs("abs(b - l)");
    }

    public String hardlightBlendFs() {
        return blendFs("mix(2.0 * b * l, 1.0 - 2.0 * (1.0 - b) * (1.0 - l), step(0.5, l))");
    }

    public String lightenBlendFs() {
        return blendFs("max(b, l)");
    }

    public String multiplyBlendFs() {
        return blendFs("b * l");
    }

    public String overlayBlendFs() {
        return blendFs("mix(2.0 * b * l, 1.0 - 2.0 * (1.0 - b) * (1.0 - l), step(0.5, b))");
    }

    public String screenBlendFs() {
        return blendFs("1.0 - (1.0 - b) * (1.0 - l)");
    }

    public String subtractBlendFs() {
        return blendFs("b - l");
    }

    public String alphablendFs() {
        return FS + "uniform sampler2D texture0;\nuniform sampler2D texture1;\nuniform float amount;\n"
                + main("  gl_FragColor = mix(texture2D(texture0, texCoord), texture2D(texture1, texCoord), amount);\n");
    }

    /** Sketch (texture0) with the erase stroke (texture1) taken out of it. */
    public String brushAlphaFs() {
        return FS + "uniform sampler2D texture0;\nuniform sampler2D texture1;\n"
                + main("  gl_FragColor = texture2D(texture0, texCoord) * (1.0 - texture2D(texture1, texCoord).a);\n");
    }

    /** Original (texture0) to effect (texture1) by opacity times the mask (texture2); the flags flip v. */
    public String brushMaskBlendFs() {
        return FS + "uniform sampler2D texture0;\nuniform sampler2D texture1;\nuniform sampler2D texture2;\n"
                + "uniform float opacity;\nuniform bool flipBrush;\nuniform bool flipOrigin;\n"
                + main("  vec2 flipped = vec2(texCoord.x, 1.0 - texCoord.y);\n"
                + "  vec4 orig = texture2D(texture0, flipOrigin ? flipped : texCoord);\n"
                + "  float m = texture2D(texture2, flipBrush ? flipped : texCoord).a;\n"
                + "  gl_FragColor = mix(orig, texture2D(texture1, texCoord), opacity * m);\n");
    }

    /* ---- Brush sprites ---- */

    /** One dab: the unit square (position, +-0.5) scaled to size px around center px. */
    public String brushSpriteVs() {
        return "#version 100\nattribute vec2 position;\nuniform mat4 transform;\nuniform vec2 center;\nuniform float size;\n"
                + "varying vec2 spriteCoord;\n"
                + main("  spriteCoord = position;\n  gl_Position = transform * vec4(center + position * size, 0.0, 1.0);\n");
    }

    private static String spriteFs(String uniforms, String onColor, String offColor) {
        return "#version 100\nprecision mediump float;\nvarying vec2 spriteCoord;\nuniform bool isOn;\nuniform float hardness;\n" + uniforms
                + main("  float a = 1.0 - smoothstep(min(hardness, 0.99), 1.0, length(spriteCoord) * 2.0);\n"
                + "  gl_FragColor = isOn ? " + onColor + " : " + offColor + ";\n");
    }

    /** Neutral (0.5 grey) dab for the displacement brushes. */
    private static final String GREY_DAB = "vec4(vec3(" + NEUTRAL + ") * a, a)";

    /** Round soft dab; off erases. */
    public String brushSpriteFs() {
        return spriteFs("uniform vec4 color;\n", "vec4(color.rgb * color.a, color.a) * a", "vec4(0.0, 0.0, 0.0, a)");
    }

    /** Displacement dab that pulls the image along the stroke direction; off paints neutral grey. */
    public String brushSpriteDirectionalFs() {
        return spriteFs("uniform vec2 direction;\n",
                "vec4(vec3(" + NEUTRAL + ") - vec3(length(direction) > 0.000001 ? normalize(direction) * 0.25 : vec2(0.0), 0.0), 1.0) * a",
                GREY_DAB);
    }

    /** Stamps the texture on unit 0 (LensEffect's displacement map); off paints neutral grey. */
    public String brushSpriteTexturedFs() {
        return spriteFs("uniform sampler2D texture0;\n", "vec4(texture2D(texture0, spriteCoord + 0.5).rgb, 1.0) * a", GREY_DAB);
    }

    /* ---- Touch-ups ---- */

    /** Makes the brushed area (texture1) transparent. */
    public String eraseFs() {
        return FS + "uniform sampler2D texture0;\nuniform sampler2D texture1;\n" + MASK
                + main("  gl_FragColor = texture2D(texture0, texCoord) * (1.0 - maskAt(texture1, texCoord));\n");
    }

    /**
     * Bilateral skin smoothing where brushed. sTextureSamples holds 16 sample offsets in a row
     * (texel i at u = (i + 0.5) / 16, rg = offset * 0.5 + 0.5 within a unit disc).
     */
    public String airbrushFs() {
        return touchupFs("uniform sampler2D sTextureSamples;\nuniform float sigma_r2;\n",
                "  vec4 sum = c;\n  float wsum = 1.0;\n"
                        + "  for (int i = 0; i < 16; i++) {\n"
                        + "    vec2 o = texture2D(sTextureSamples, vec2((float(i) + 0.5) / 16.0, 0.5)).rg * 2.0 - 1.0;\n"
                        + "    vec4 s = texture2D(texture0, texCoord + o * 0.012);\n"
                        + "    vec3 d = s.rgb - c.rgb;\n"
                        + "    float w = exp(-dot(d, d) / max(sigma_r2, 0.0001) - dot(o, o) * 2.0);\n"
                        + "    sum += s * w;\n    wsum += w;\n  }\n"
                        + "  gl_FragColor = mix(c, sum / wsum, m);\n");
    }

    public String blushFs() {
        return touchupFs("uniform float intensity;\nuniform vec4 blush;\n",
                "  gl_FragColor = vec4(mix(c.rgb, softLight(c.rgb, blush.rgb) * c.a, intensity * m), c.a);\n");
    }

    /** Iris recoloured: its luminance toned with color. */
    public String eyeColorFs() {
        return touchupFs("uniform float intensity;\nuniform vec4 color;\n",
                "  gl_FragColor = vec4(mix(c.rgb, overlay(vec3(luma(c.rgb)), color.rgb) * c.a, intensity * m), c.a);\n");
    }

    public String eyeShadowFs() {
        return touchupFs("uniform float intensity;\nuniform vec4 color;\n",
                "  gl_FragColor = vec4(mix(c.rgb, c.rgb * color.rgb, intensity * m), c.a);\n");
    }

    /** Lip colour: tone goes from a multiplied (deep) to a luminance-toned (bright) colour. */
    public String lipColorFs() {
        return touchupFs("uniform float intensity;\nuniform vec4 color;\nuniform float tone;\n",
                "  vec3 lip = mix(c.rgb * color.rgb, overlay(vec3(luma(c.rgb)), color.rgb) * c.a, tone);\n"
                        + "  gl_FragColor = vec4(mix(c.rgb, lip, intensity * m), c.a);\n");
    }

    /** Takes the yellow out and brightens. */
    public String teethWhitenFs() {
        return touchupFs("uniform float intensity;\n",
                "  float yellow = clamp(((c.r + c.g) * 0.5 - c.b) * 3.0, 0.0, 1.0);\n"
                        + "  vec3 w = mix(c.rgb, vec3(luma(c.rgb)), yellow);\n"
                        + "  w += (c.a - w) * 0.15;\n"
                        + "  gl_FragColor = vec4(mix(c.rgb, w, intensity * m), c.a);\n");
    }

    /** Screens color (scaled by colorIntensity) over the brushed area. */
    public String highlightsFs() {
        return touchupFs("uniform float colorIntensity;\nuniform float intensity;\nuniform vec4 color;\n",
                "  vec3 h = 1.0 - (1.0 - c.rgb) * (1.0 - color.rgb * colorIntensity);\n"
                        + "  gl_FragColor = vec4(mix(c.rgb, h * c.a, intensity * m), c.a);\n");
    }

    /** Red pupils lose their red; with furball (pet eyes) bright glowing pupils are darkened. */
    public String redEyeRemovalFs() {
        return touchupFs("uniform bool furball;\nuniform float wstep;\nuniform float hstep;\n",
                "  float amount = 0.0;\n"
                        + "  for (int x = -1; x <= 1; x++) {\n"
                        + "    for (int y = -1; y <= 1; y++) {\n"
                        + "      vec3 s = texture2D(texture0, texCoord + vec2(float(x) * wstep, float(y) * hstep)).rgb;\n"
                        + "      amount += furball ? smoothstep(0.35, 0.7, luma(s)) : smoothstep(0.04, 0.2, s.r - max(s.g, s.b));\n"
                        + "    }\n  }\n"
                        + "  amount /= 9.0;\n"
                        + "  vec3 fixedEye = furball ? c.rgb * 0.12 : vec3(min(c.r, (c.g + c.b) * 0.5), c.g, c.b);\n"
                        + "  gl_FragColor = vec4(mix(c.rgb, fixedEye, amount * m), c.a);\n");
    }

    /** Blurred copy (texture2) mixed into the brushed area. */
    public String wrinkleremoverFs() {
        return touchupFs("uniform sampler2D texture2;\nuniform float intensity;\n",
                "  gl_FragColor = mix(c, texture2D(texture2, texCoord), intensity * m);\n");
    }

    /** PlasticSurgery builds this program but draws with DisplacementMapTool; a plain copy. */
    public String plasticSurgeryFs() {
        return defaultFs();
    }

    /** uv moved by the displacement map (texture1, 0.5 grey = none) times dm_scale. */
    public String displacementMapFilterFs() {
        return FS + "uniform sampler2D texture0;\nuniform sampler2D texture1;\nuniform vec2 dm_scale;\n"
                + main("  vec2 d = texture2D(texture1, vec2(texCoord.x, 1.0 - texCoord.y)).rg - " + NEUTRAL + ";\n"
                + "  gl_FragColor = texture2D(texture0, texCoord + d * dm_scale);\n");
    }

    /**
     * Radial displacement map for the lens brush: invertedSign 1 pulls toward the centre (bulge),
     * -1 pushes out (pinch); flipSign flips its v part. Grey outside the disc.
     */
    public String lensEffectFs() {
        return FS + "uniform float amount;\nuniform float flipSign;\nuniform float invertedSign;\n"
                + main("  vec2 r = (texCoord - 0.5) * 2.0;\n"
                + "  float f = max(1.0 - dot(r, r), 0.0);\n"
                + "  vec2 d = -invertedSign * amount * r * f * f * 0.3;\n"
                + "  d.y *= flipSign;\n"
                + "  gl_FragColor = vec4(clamp(" + NEUTRAL + " + d, 0.0, 1.0), " + NEUTRAL + ", 1.0);\n");
    }

    /* ---- Colour and filter effects ---- */

    /** White balance, RGB gains, saturation and hue rotation (YIQ). */
    public String colorsFs() {
        return erasableFs("uniform float saturationAmount;\nuniform float warmthTint;\nuniform float warmthTemperature;\n"
                        + "uniform float red;\nuniform float green;\nuniform float blue;\nuniform float hueAmount;\n"
                        + "const mat3 toYiq = mat3(0.299, 0.596, 0.211, 0.587, -0.274, -0.523, 0.114, -0.322, 0.312);\n"
                        + "const mat3 toRgb = mat3(1.0, 1.0, 1.0, 0.956, -0.272, -1.106, 0.621, -0.647, 1.703);\n",
                "  vec3 x = c.a > 0.0 ? c.rgb / c.a : vec3(0.0);\n"
                        + "  x *= vec3(1.0 + 0.15 * warmthTemperature, 1.0 + 0.1 * warmthTint, 1.0 - 0.15 * warmthTemperature);\n"
                        + "  x *= vec3(red, green, blue);\n"
                        + "  x = mix(vec3(luma(x)), x, saturationAmount);\n"
                        + "  vec3 yiq = toYiq * x;\n"
                        + "  float cs = cos(hueAmount);\n  float sn = sin(hueAmount);\n"
                        + "  yiq.yz = vec2(yiq.y * cs - yiq.z * sn, yiq.y * sn + yiq.z * cs);\n"
                        + "  gl_FragColor = erased(c, vec4(clamp(toRgb * yiq, 0.0, 1.0) * c.a, c.a));\n");
    }

    /** Brightness, shadows, highlights and contrast. */
    public String exposureFs() {
        return erasableFs("uniform float brightnessAmount;\nuniform float highlightsAmount;\nuniform float shadowsAmount;\nuniform float contrastAmount;\n",
                "  vec3 x = c.a > 0.0 ? c.rgb / c.a : vec3(0.0);\n"
                        + "  x = brightnessAmount > 0.0 ? x + (1.0 - x) * brightnessAmount : x * (1.0 + brightnessAmount);\n"
                        + "  float l = luma(x);\n"
                        + "  x += shadowsAmount * 0.35 * (1.0 - smoothstep(0.0, 0.5, l)) * (shadowsAmount > 0.0 ? 1.0 - x : x);\n"
                        + "  x += highlightsAmount * 0.35 * smoothstep(0.5, 1.0, l) * (highlightsAmount > 0.0 ? 1.0 - x : x);\n"
                        + "  x = (x - 0.5) * contrastAmount + 0.5;\n"
                        + "  gl_FragColor = erased(c, vec4(clamp(x, 0.0, 1.0) * c.a, c.a));\n");
    }

    public String blackandwhiteFs() {
        return erasableFs("uniform float intensity;\n",
                "  gl_FragColor = erased(c, vec4(mix(c.rgb, vec3(luma(c.rgb)), intensity), c.a));\n");
    }

    public String grayscaleFs() {
        return FS + "uniform sampler2D texture;\nuniform float mixFactor;\n" + LUMA
                + main("  vec4 c = texture2D(texture, texCoord);\n"
                + "  gl_FragColor = vec4(mix(c.rgb, vec3(luma(c.rgb)), mixFactor), c.a);\n");
    }

    public String invertFs() {
        return erasableFs("uniform float intensity;\n",
                "  gl_FragColor = erased(c, vec4(mix(c.rgb, c.a - c.rgb, intensity), c.a));\n");
    }

    /** Luminance (after brightness/contrast, 0.5 neutral) mapped from firstColor to secondColor. */
    public String duotoneFs() {
        return erasableFs("uniform vec4 firstColor;\nuniform vec4 secondColor;\nuniform float brightness;\nuniform float contrast;\nuniform float intensity;\n",
                "  float l = clamp((luma(c.rgb) - 0.5) * contrast * 2.0 + brightness, 0.0, 1.0);\n"
                        + "  vec3 duo = mix(firstColor.rgb, secondColor.rgb, l) * c.a;\n"
                        + "  gl_FragColor = erased(c, vec4(mix(c.rgb, duo, intensity), c.a));\n");
    }

    /** Hue h and saturation s replace the image's own; value is scaled by v. */
    public String colorizerFs() {
        return FS + "uniform sampler2D texture;\nuniform float h;\nuniform float s;\nuniform float v;\n"
                + "vec3 hsv2rgb(vec3 c) {\n"
                + "  vec3 k = clamp(abs(mod(c.x * 6.0 + vec3(0.0, 4.0, 2.0), 6.0) - 3.0) - 1.0, 0.0, 1.0);\n"
                + "  return c.z * mix(vec3(1.0), k, c.y);\n}\n"
                + main("  vec4 c = texture2D(texture, texCoord);\n"
                + "  float value = max(c.r, max(c.g, c.b));\n"
                + "  gl_FragColor = vec4(hsv2rgb(vec3(h, s, value * v)), c.a);\n");
    }

    /** Pixelates into square-ish tiles; intensity sets the tile size. */
    public String mosaicFs() {
        return erasableFs("uniform float intensity;\n",
                "  vec2 cell = vec2(mix(0.002, 0.06, intensity));\n"
                        + "  gl_FragColor = erased(c, texture2D(texture, (floor(texCoord / cell) + 0.5) * cell));\n");
    }

    /** Halftone: one dot per cell (fractionalWidthOfAPixel wide), coloured from the cell centre. */
    public String polkaDotFilterFs() {
        return FS + "uniform sampler2D texture;\nuniform float aspectRatio;\nuniform float fractionalWidthOfAPixel;\nuniform float dotScaling;\n"
                + main("  vec2 cell = vec2(fractionalWidthOfAPixel, fractionalWidthOfAPixel / max(aspectRatio, 0.0001));\n"
                + "  vec2 centre = (floor(texCoord / cell) + 0.5) * cell;\n"
                + "  float d = length((texCoord - centre) / cell);\n"
                + "  float on = 1.0 - smoothstep(dotScaling * 0.5 - 0.04, dotScaling * 0.5, d);\n"
                + "  vec4 c = texture2D(texture, centre);\n"
                + "  gl_FragColor = vec4(c.rgb * on, c.a);\n");
    }

    /**
     * One blur pass of the tilt shift: blurs (5x5, step resolution) outside a band at vposition
     * (or a disc at hposition/vposition when isRadial is 1) of the given size and gradient.
     * flipCoordinates reads a render target, whose rows lie the other way round.
     */
    public String tiltShiftFs() {
        return FS + "uniform sampler2D texture;\nuniform float size;\nuniform float hposition;\nuniform float vposition;\n"
                + "uniform float intensity;\nuniform float aspect;\nuniform float gradient;\nuniform int isRadial;\n"
                + "uniform int flipCoordinates;\nuniform vec2 resolution;\n"
                + main("  vec2 uv = flipCoordinates == 1 ? vec2(texCoord.x, 1.0 - texCoord.y) : texCoord;\n"
                + "  float asp = aspect > 0.0 ? aspect : 1.0;\n"
                + "  float d = isRadial == 1 ? length((texCoord - vec2(hposition, vposition)) * vec2(asp, 1.0))\n"
                + "                          : abs(texCoord.y - vposition);\n"
                + "  float amount = smoothstep(size * 0.5, size * 0.5 + max(gradient, 0.01) * 0.5, d) * intensity;\n"
                + "  vec4 sum = vec4(0.0);\n  float wsum = 0.0;\n"
                + "  for (int x = -2; x <= 2; x++) {\n"
                + "    for (int y = -2; y <= 2; y++) {\n"
                + "      float w = exp(-float(x * x + y * y) / 4.0);\n"
                + "      sum += texture2D(texture, uv + vec2(float(x), float(y)) * resolution) * w;\n"
                + "      wsum += w;\n    }\n  }\n"
                + "  gl_FragColor = mix(texture2D(texture, uv), sum / wsum, amount);\n");
    }

    /* ---- Mirrors: axis in 0..1 of the image, "strength" mixes with the original ---- */

    /**
     * dblExt: the part before the axis is reflected onto the part after it; dblInt the other way.
     * triple: three panes of a third, each showing the strip centred on the axis, alternately
     * mirrored; exterior keeps the middle pane as it is, interior the outer ones.
     */
    private static final String MIRROR = "float dblExt(float t, float a) { return t < a ? t : 2.0 * a - t; }\n"
            + "float dblInt(float t, float a) { return t > a ? t : 2.0 * a - t; }\n"
            + "float triple(float t, float a, bool exterior) {\n"
            + "  float k = min(floor(t * 3.0), 2.0);\n"
            + "  float f = t * 3.0 - k;\n"
            + "  if ((k == 1.0) != exterior) f = 1.0 - f;\n"
            + "  return clamp(a - 1.0 / 6.0, 0.0, 2.0 / 3.0) + f / 3.0;\n}\n"
            + "vec2 fold(vec2 t) { return 1.0 - abs(1.0 - mod(abs(t), 2.0)); }\n";

    private static String mirrorFs(String axes, String map) {
        return erasableFs("uniform float strength;\n" + axes + MIRROR,
                "  vec2 m = texCoord;\n" + map
                        + "  gl_FragColor = erased(c, mix(c, texture2D(texture, fold(m)), strength));\n");
    }

    private static final String X_AXIS = "uniform float xAxis;\n";
    private static final String Y_AXIS = "uniform float yAxis;\n";

    public String mirrorDoubleHorizontalExteriorFs() {
        return mirrorFs(Y_AXIS, "  m.y = dblExt(m.y, yAxis);\n");
    }

    public String mirrorDoubleHorizontalInteriorFs() {
        return mirrorFs(Y_AXIS, "  m.y = dblInt(m.y, yAxis);\n");
    }

    public String mirrorDoubleVerticalExteriorFs() {
        return mirrorFs(X_AXIS, "  m.x = dblExt(m.x, xAxis);\n");
    }

    public String mirrorDoubleVerticalInteriorFs() {
        return mirrorFs(X_AXIS, "  m.x = dblInt(m.x, xAxis);\n");
    }

    public String mirrorHorizontalTripleExterior() {
        return mirrorFs(Y_AXIS, "  m.y = triple(m.y, yAxis, true);\n");
    }

    public String mirrorHorizontalTripleInterior() {
        return mirrorFs(Y_AXIS, "  m.y = triple(m.y, yAxis, false);\n");
    }

    public String mirrorVerticalTripleExterior() {
        return mirrorFs(X_AXIS, "  m.x = triple(m.x, xAxis, true);\n");
    }

    public String mirrorVerticalTripleInterior() {
        return mirrorFs(X_AXIS, "  m.x = triple(m.x, xAxis, false);\n");
    }

    public String mirrorCrossExterior() {
        return mirrorFs(X_AXIS + Y_AXIS, "  m = vec2(dblExt(m.x, xAxis), dblExt(m.y, yAxis));\n");
    }

    public String mirrorCrossInterior() {
        return mirrorFs(X_AXIS + Y_AXIS, "  m = vec2(dblInt(m.x, xAxis), dblInt(m.y, yAxis));\n");
    }

    /* ---- Geometry ---- */

    /**
     * Keystone with perspective-correct texturing: intensityH (0.5 none) shrinks the left or right
     * side, intensityV (1 none) narrows the image top; the result is zoomed to fill.
     */
    public String perspectiveVs() {
        return VS + "uniform float aspect;\nuniform float intensityH;\nuniform float intensityV;\n"
                + main("  texCoord = texCoordIn;\n"
                + "  float d = (intensityH - 0.5) * 2.0;\n"
                + "  float kH = 1.0 / (1.0 + abs(d) * 0.5 * max(aspect, 0.1));\n"
                + "  float kV = clamp(intensityV, 0.05, 1.0);\n"
                + "  float sH = vertexIn.x * d > 0.0 ? kH : 1.0;\n"
                + "  float sV = vertexIn.y < 0.0 ? kV : 1.0;\n"
                + "  float w = 1.0 / (sH * sV);\n"
                + "  gl_Position = vec4(vertexIn.x * sV / kV * w, vertexIn.y * sH / kH * w, 0.0, w);\n");
    }

    /**
     * Rotation by angle (multiples of 90, output sides swapped for odd ones) plus straighten with
     * zoom to fill, and mirror (+-1 per axis); aspect is the input's width over height.
     */
    public String rotateVs() {
        return VS + "uniform float angle;\nuniform float straighten;\nuniform vec2 mirror;\nuniform float aspect;\n"
                + main("  float asp = aspect > 0.0 ? aspect : 1.0;\n"
                + "  bool swapSides = mod(floor(abs(angle) / 90.0 + 0.5), 2.0) > 0.5;\n"
                + "  vec2 p = (texCoordIn - 0.5) * (swapSides ? vec2(1.0, asp) : vec2(asp, 1.0)) * mirror;\n"
                + "  float th = radians(abs(straighten));\n"
                + "  p /= cos(th) + sin(th) * max(asp, 1.0 / asp);\n"
                + "  float r = radians(angle + straighten);\n"
                + "  p = mat2(cos(r), sin(r), -sin(r), cos(r)) * p;\n"
                + "  texCoord = p / vec2(asp, 1.0) + 0.5;\n"
                + "  gl_Position = vec4(vertexIn, 0.0, 1.0);\n");
    }

    /* ---- Frames ---- */

    /** Quad scaled by offset and raised by captionHeight (room for the caption band). */
    public String borderFrameVs() {
        return VS + "uniform vec2 offset;\nuniform float captionHeight;\nvarying vec2 local;\n"
                + main("  texCoord = texCoordIn;\n  local = vertexIn;\n"
                + "  gl_Position = vec4(vertexIn * offset + vec2(0.0, captionHeight), 0.0, 1.0);\n");
    }

    /** pass 0 outer colour, 1 inner border, 2 image (both with rounded corners of size), -1 copy. */
    public String borderFrameFs() {
        return FS + "varying vec2 local;\nuniform sampler2D texture;\nuniform float aspect;\nuniform float size;\n"
                + "uniform vec4 outerColor;\nuniform vec4 innerColor;\nuniform int pass;\n" + ROUND_RECT + PREMUL
                + main("  if (pass == 0) gl_FragColor = premul(outerColor);\n"
                + "  else if (pass == 1) gl_FragColor = premul(innerColor) * roundRect(local, aspect, size);\n"
                + "  else if (pass == 2) gl_FragColor = texture2D(texture, texCoord) * roundRect(local, aspect, size);\n"
                + "  else gl_FragColor = texture2D(texture, texCoord);\n");
    }

    /** Quad scaled by offset; the rectangle's half size goes on to the shadows. */
    public String museumMatteVs() {
        return VS + "uniform vec2 offset;\nvarying vec2 local;\nvarying vec2 halfSize;\n"
                + main("  texCoord = texCoordIn;\n  local = vertexIn;\n  halfSize = offset;\n"
                + "  gl_Position = vec4(vertexIn * offset, 0.0, 1.0);\n");
    }

    /** pass 0 outer mat, 1 inner mat, 2 and 4 inner shadows of width shadow, 3 image, -1 copy. */
    public String museumMatteFs() {
        return FS + "varying vec2 local;\nvarying vec2 halfSize;\nuniform sampler2D texture;\nuniform vec2 shadow;\n"
                + "uniform vec4 innerColor;\nuniform vec4 outerColor;\nuniform int pass;\n"
                + main("  vec2 e = (1.0 - abs(local)) * halfSize / max(shadow, vec2(0.0001));\n"
                + "  float sh = 0.5 * (1.0 - smoothstep(0.0, 1.0, min(e.x, e.y)));\n"
                + "  if (pass == 0) gl_FragColor = outerColor;\n"
                + "  else if (pass == 1) gl_FragColor = innerColor;\n"
                + "  else if (pass == 2 || pass == 4) gl_FragColor = vec4(0.0, 0.0, 0.0, sh);\n"
                + "  else gl_FragColor = texture2D(texture, texCoord);\n");
    }

    /**
     * Every pass covers the target; card space (the tilted card within margin), its shadow shape
     * (scaled by shadow, slightly lower) and the photo's place on the card (posScale, posOffset)
     * come from inverting the 2D part of transform.
     */
    public String polaroidFrameVs() {
        return VS + "uniform mat4 transform;\nuniform float margin;\nuniform float shadow;\nuniform vec2 posScale;\nuniform vec2 posOffset;\n"
                + "varying vec2 pos;\nvarying vec2 card;\nvarying vec2 shadowCard;\nvarying vec2 photo;\n"
                + main("  mat2 m = mat2(transform[0].xy, transform[1].xy);\n"
                + "  mat2 inv = mat2(m[1][1], -m[0][1], -m[1][0], m[0][0]) / (m[0][0] * m[1][1] - m[1][0] * m[0][1]);\n"
                + "  card = inv * vertexIn / margin;\n"
                + "  shadowCard = inv * (vertexIn - vec2(0.0, 0.015)) / (margin * shadow);\n"
                + "  photo = ((card - posOffset) / posScale) * 0.5 + 0.5;\n"
                + "  pos = vertexIn * 0.5 + 0.5;\n  texCoord = texCoordIn;\n"
                + "  gl_Position = vec4(vertexIn, 0.0, 1.0);\n");
    }

    /**
     * pass 0 shadow shape (opaque, shape in rgb), 5 blur of texture1 by shadowBlur, 1 background,
     * 2 blurred shadow from texture1, 3 card, 4 photo (texCrop crops it to the photo window), -1
     * copy.
     */
    public String polaroidFrameFs() {
        return FS + "varying vec2 pos;\nvarying vec2 card;\nvarying vec2 shadowCard;\nvarying vec2 photo;\n"
                + "uniform sampler2D texture0;\nuniform sampler2D texture1;\nuniform vec4 background;\nuniform vec2 texCrop;\n"
                + "uniform float shadowBlur;\nuniform int pass;\n" + BLUR
                + "float inside(vec2 p) { vec2 e = 1.0 - abs(p); return smoothstep(0.0, 0.004, min(e.x, e.y)); }\n"
                + main("  if (pass == 0) gl_FragColor = vec4(vec3(inside(shadowCard)), 1.0);\n"
                + "  else if (pass == 5) gl_FragColor = vec4(blurAt(texture1, pos, vec2(shadowBlur)).rgb, 1.0);\n"
                + "  else if (pass == 1) gl_FragColor = vec4(background.rgb, 1.0);\n"
                + "  else if (pass == 2) gl_FragColor = vec4(0.0, 0.0, 0.0, 0.6 * texture2D(texture1, pos).r);\n"
                + "  else if (pass == 3) gl_FragColor = vec4(vec3(0.98), 1.0) * inside(card);\n"
                + "  else if (pass == 4) gl_FragColor = texture2D(texture0, 0.5 + (photo - 0.5) * texCrop) * inside(photo * 2.0 - 1.0);\n"
                + "  else gl_FragColor = texture2D(texture0, texCoord);\n");
    }

    private static final String STAMP_UNIFORMS = "uniform mediump vec2 offset;\nuniform mediump int pass;\n";

    /** Shadow pass (1) covers the target, shifted by shadow; the others are scaled by offset. */
    public String postagestampVs() {
        return VS + STAMP_UNIFORMS + "uniform float shadow;\nvarying vec2 local;\nvarying vec2 pos;\n"
                + main("  texCoord = texCoordIn;\n"
                + "  if (pass == 1) {\n"
                + "    local = (vertexIn - vec2(1.0, -1.0) * shadow * 0.15) / offset;\n"
                + "    gl_Position = vec4(vertexIn, 0.0, 1.0);\n"
                + "  } else {\n"
                + "    local = vertexIn;\n"
                + "    gl_Position = vec4(vertexIn * offset, 0.0, 1.0);\n"
                + "  }\n"
                + "  pos = gl_Position.xy * 0.5 + 0.5;\n");
    }

    /**
     * pass 1 background with the perforated stamp's shadow, 0 blur of texture2 by shadowBlur,
     * 2 stamp paper cut by the perforation mask (texture1, white holes), 3 image, -1 copy.
     */
    public String postagestampFs() {
        return FS + STAMP_UNIFORMS + "varying vec2 local;\nvarying vec2 pos;\n"
                + "uniform sampler2D texture0;\nuniform sampler2D texture1;\nuniform sampler2D texture2;\n"
                + "uniform float shadowOpacity;\nuniform float shadowBlur;\nuniform vec4 background;\nuniform vec4 stamp;\n" + BLUR
                + main("  if (pass == 1) {\n"
                + "    float in0 = step(abs(local.x), 1.0) * step(abs(local.y), 1.0);\n"
                + "    float shape = in0 * (1.0 - texture2D(texture1, local * 0.5 + 0.5).r);\n"
                + "    gl_FragColor = vec4(mix(background.rgb, vec3(0.0), shape * shadowOpacity * 0.6), 1.0);\n"
                + "  } else if (pass == 0) gl_FragColor = vec4(blurAt(texture2, pos, vec2(shadowBlur)).rgb, 1.0);\n"
                + "  else if (pass == 2) gl_FragColor = vec4(stamp.rgb, 1.0) * (1.0 - texture2D(texture1, texCoord).r);\n"
                + "  else gl_FragColor = texture2D(texture0, texCoord);\n");
    }

    private static final String REFLECTION_UNIFORMS = "uniform mediump vec2 offset;\nuniform mediump int pass;\n";

    /** Passes 0 and 1 draw the framed rectangle (scaled by offset); the others cover the target. */
    public String reflectionVs() {
        return VS + REFLECTION_UNIFORMS + "varying vec2 pos;\n"
                + main("  texCoord = texCoordIn;\n"
                + "  gl_Position = vec4(pass == 0 || pass == 1 ? vertexIn * offset : vertexIn, 0.0, 1.0);\n"
                + "  pos = gl_Position.xy;\n");
    }

    /**
     * pass 0 border, 1 image, 2 framed image (texture0) with its mirror below it on background,
     * 3 reflection faded out (fade: how fast), 4 reflection blurred by blur, -1 copy. Below is
     * toward -y, as the passes draw the image with rows reversed.
     */
    public String reflectionFs() {
        return FS + REFLECTION_UNIFORMS + "varying vec2 pos;\n"
                + "uniform sampler2D texture0;\nuniform sampler2D texture1;\nuniform sampler2D texture2;\n"
                + "uniform vec4 background;\nuniform vec4 border;\nuniform float fade;\nuniform float blur;\n" + BLUR
                + main("  vec2 uv = pos * 0.5 + 0.5;\n"
                + "  bool inX = abs(pos.x) <= offset.x;\n"
                + "  bool reflected = inX && pos.y < -offset.y;\n"
                + "  float k = clamp((-offset.y - pos.y) / max(1.0 - offset.y, 0.0001), 0.0, 1.0);\n"
                + "  if (pass == 0) gl_FragColor = border;\n"
                + "  else if (pass == 1) gl_FragColor = texture2D(texture0, texCoord);\n"
                + "  else if (pass == 2) {\n"
                + "    if (inX && abs(pos.y) <= offset.y) gl_FragColor = texture2D(texture0, uv);\n"
                + "    else if (reflected) gl_FragColor = texture2D(texture0, vec2(uv.x, (-2.0 * offset.y - pos.y) * 0.5 + 0.5));\n"
                + "    else gl_FragColor = background;\n"
                + "  } else if (pass == 3) {\n"
                + "    vec4 c = texture2D(texture1, uv);\n"
                + "    gl_FragColor = reflected ? vec4(mix(background.rgb, c.rgb, 0.6 * pow(1.0 - k, 1.0 + 4.0 * fade)), 1.0) : c;\n"
                + "  } else if (pass == 4) {\n"
                + "    gl_FragColor = reflected ? vec4(blurAt(texture2, uv, vec2(blur)).rgb, 1.0) : texture2D(texture2, uv);\n"
                + "  } else gl_FragColor = texture2D(texture0, texCoord);\n");
    }

    /**
     * The glow image (texture1) inside a band of frameSize; the band shows the tinted, polished copy
     * (texture0) mirrored at the inner edge, shaded toward the outside.
     */
    public String mirroredFrameFs() {
        return FS + "uniform sampler2D texture0;\nuniform sampler2D texture1;\nuniform vec2 frameSize;\n"
                + main("  vec2 inner = (texCoord - frameSize) / max(1.0 - 2.0 * frameSize, vec2(0.0001));\n"
                + "  if (inner == clamp(inner, 0.0, 1.0)) {\n"
                + "    gl_FragColor = texture2D(texture1, inner);\n"
                + "  } else {\n"
                + "    vec2 m = 1.0 - abs(1.0 - mod(abs(inner), 2.0));\n"
                + "    vec2 out0 = max(max(-inner, inner - 1.0), 0.0) * (1.0 - 2.0 * frameSize) / max(frameSize, vec2(0.0001));\n"
                + "    vec4 c = texture2D(texture0, m);\n"
                + "    gl_FragColor = vec4(c.rgb * (1.0 - 0.25 * max(out0.x, out0.y)), c.a);\n"
                + "  }\n");
    }

    /** Rounded corners (radius size of the short half side); outside is backgroundColor or transparent. */
    public String roundEdgesFs() {
        return FS + "uniform sampler2D texture;\nuniform vec3 backgroundColor;\nuniform float aspect;\nuniform float size;\n"
                + "uniform bool transparentCorners;\n" + ROUND_RECT
                + main("  float a = roundRect(texCoord * 2.0 - 1.0, aspect, size);\n"
                + "  vec4 bg = transparentCorners ? vec4(0.0) : vec4(backgroundColor, 1.0);\n"
                + "  gl_FragColor = texture2D(texture, texCoord) * a + bg * (1.0 - a);\n");
    }

    /* ---- Overlays ---- */

    public String spotlightVs() {
        return VS + "uniform mat4 transform;\n"
                + main("  texCoord = texCoordIn;\n  gl_Position = transform * vec4(vertexIn, 0.0, 1.0);\n");
    }

    public String spotlightFs() {
        return FS + "uniform sampler2D texture0;\n" + main("  gl_FragColor = texture2D(texture0, texCoord);\n");
    }

    public String dottedlineVs() {
        return "#version 100\nattribute vec2 vertexIn;\n" + main("  gl_Position = vec4(vertexIn, 0.0, 1.0);\n");
    }

    /**
     * Dashes along a 1-pixel-thick target: bit i of the 8-bit pattern (pattern_high then
     * pattern_low, most significant first, non-zero = on) covers scale pixels, shifted by offset.
     */
    public String dottedlineFs() {
        return "#version 100\nprecision mediump float;\n"
                + "uniform vec4 pattern_high;\nuniform vec4 pattern_low;\nuniform float scale;\nuniform float offset;\nuniform vec4 color;\n"
                + main("  float p = floor(gl_FragCoord.x) + floor(gl_FragCoord.y);\n"
                + "  float i = mod(floor((p + offset) / max(scale, 1.0)), 8.0);\n"
                + "  float bit = dot(pattern_high, vec4(equal(vec4(i), vec4(0.0, 1.0, 2.0, 3.0))))\n"
                + "            + dot(pattern_low, vec4(equal(vec4(i), vec4(4.0, 5.0, 6.0, 7.0))));\n"
                + "  gl_FragColor = bit > 0.0 ? vec4(color.rgb * color.a, color.a) : vec4(0.0);\n");
    }
}
