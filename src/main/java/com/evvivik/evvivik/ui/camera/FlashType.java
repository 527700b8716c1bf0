package com.evvivik.evvivik.ui.camera;

// Flash type options
public enum FlashType {
    AUTO,
    ON,
    OFF
}
