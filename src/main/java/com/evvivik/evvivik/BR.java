/*
 * Holds 110 int constants named after properties and numbered 0 to 109 with no gaps or repeats, so
 * each name maps to a distinct int usable as a switch label or map key. The numbers follow the
 * names' order by character code, with _all first at 0.
 */
package com.evvivik.evvivik;

public class BR {
  /**
   * The underscore, character code 95, sorts before every lowercase letter, and every other name
   * here starts lowercase, which is why _all takes 0.
   */
  public static final int _all = 0;

  public static final int active = 1;

  /**
   * The name is kept as spelled; it sorts before adjustmentsPressed because m precedes t at the
   * sixth character.
   */
  public static final int adjusmentsSelected = 2;

  public static final int adjustmentsPressed = 3;

  public static final int areMenusHidden = 4;

  public static final int artisticPressed = 5;

  public static final int blankMode = 6;

  public static final int borderColorVisible = 7;

  public static final int canRestore = 8;

  public static final int canUpgrade = 9;

  public static final int categoryEffects = 10;

  public static final int checkboxVisible = 11;

  public static final int cloneHandler = 12;

  public static final int clonePressed = 13;

  public static final int cloneToolVm = 14;

  public static final int collageMode = 15;

  public static final int colorPickerVM = 16;

  public static final int colorPressed = 17;

  public static final int colorsPressed = 18;

  public static final int constrainsPressed = 19;

  /**
   * constrainsPressed takes 19 just ahead of this one, since s precedes t after the shared prefix.
   */
  public static final int constraints = 20;

  /**
   * cpVm falls between constraints and cropPressed because o precedes p and p precedes r at the
   * second character.
   */
  public static final int cpVm = 21;

  public static final int cropPressed = 22;

  public static final int curveAdjustmentsPressed = 23;

  public static final int curvePresetPressed = 24;

  public static final int curves = 25;

  public static final int curvesPressed = 26;

  public static final int date = 27;

  public static final int dpiVisible = 28;

  public static final int duoTonePressed = 29;

  public static final int editPressed = 30;

  public static final int effectApplied = 31;

  public static final int effectSubfilterPressed = 32;

  public static final int emptyList = 33;

  public static final int eraserSelected = 34;

  public static final int error = 35;

  public static final int expandArrow = 36;

  /**
   * A name that extends another sorts right after it when no other name falls between, so
   * expandArrow is 36 and this is 37.
   */
  public static final int expandArrowPressed = 37;

  public static final int expandableListVM = 38;

  public static final int exposurePressed = 39;

  public static final int filtersPressed = 40;

  public static final int firstColorPressed = 41;

  public static final int firstPipettePressed = 42;

  public static final int framePressed = 43;

  public static final int galleryLoading = 44;

  public static final int gallerySize = 45;

  public static final int group = 46;

  public static final int handler = 47;

  public static final int hasColorPicker = 48;

  /**
   * hasColorPicker is 48, this is 49, and hasColorPickerWithExtraAdjustments is 50, because S
   * precedes W after the shared prefix.
   */
  public static final int hasColorPickerSepiaTone = 49;

  public static final int hasColorPickerWithExtraAdjustments = 50;

  public static final int hasConstraints = 51;

  public static final int hasGesture = 52;

  public static final int hour = 53;

  public static final int imageHeight = 54;

  public static final int imageWidth = 55;

  public static final int instaThin = 56;

  public static final int isSuccess = 57;

  public static final int isVisible = 58;

  /**
   * item follows isVisible because t follows s at the second character.
   */
  public static final int item = 59;

  public static final int keepProportionsPressed = 60;

  public static final int landscapeOrientation = 61;

  public static final int maxValue = 62;

  public static final int menuItem = 63;

  public static final int message = 64;

  public static final int mirrorEffect = 65;

  public static final int movementOrientationHorizontal = 66;

  public static final int name = 67;

  public static final int parameterName = 68;

  public static final int parameterValue = 69;

  public static final int perspective = 70;

  public static final int position = 71;

  public static final int premium = 72;

  public static final int progress = 73;

  public static final int projectLoading = 74;

  public static final int projectSize = 75;

  /**
   * Uppercase sorts before lowercase, so projectSizeColor at 76 comes before projects at 77 even
   * though it is longer.
   */
  public static final int projectSizeColor = 76;

  public static final int projects = 77;

  public static final int projectsListEmpty = 78;

  public static final int redoAvailable = 79;

  public static final int resizePressed = 80;

  public static final int rotatePressed = 81;

  public static final int roundedCornersPressed = 82;

  public static final int secondColorPressed = 83;

  public static final int secondPipettePressed = 84;

  public static final int selected = 85;

  public static final int sharpnessPressed = 86;

  public static final int shouldHideSizeContainer = 87;

  public static final int showMessage = 88;

  public static final int showPosition = 89;

  public static final int showSubeffects = 90;

  public static final int sizeSelected = 91;

  public static final int sourceSelected = 92;

  public static final int stickerInEraseMode = 93;

  public static final int stickerPressed = 94;

  public static final int subscriptionState = 95;

  public static final int textPressed = 96;

  public static final int textToolbarOpen = 97;

  public static final int thumbnail = 98;

  public static final int touchUpOption = 99;

  public static final int touchUpVm = 100;

  public static final int touchUpWithColor = 101;

  public static final int uiHandler = 102;

  public static final int undoAvailable = 103;

  public static final int usePercentagesPressed = 104;

  public static final int value = 105;

  public static final int vignetteOrMatte = 106;

  public static final int visible = 107;

  public static final int vm = 108;

  /**
   * This is the last and largest value, one less than the count of 110 constants.
   */
  public static final int zoomValue = 109;
}
