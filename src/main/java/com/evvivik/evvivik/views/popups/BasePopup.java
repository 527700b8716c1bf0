/*
 * Builds a dark floating property panel over a container view, tears it down again, and reports
 * the outcome to a TexturePropertyListener. show() adds a full-size transparent overlay to the
 * container and inflates the panel into it. It anchors the panel's bottom at the target view's
 * top, with the arrow at the target's horizontal center, then calls the subclass's fillPopup().
 * fillPopup() adds sliders, lists, color pickers, radio groups or font info to the settings area
 * through the protected helpers. Tapping the overlay or the cancel/apply bar ends in removeSelf(),
 * which signals apply or cancel and detaches the overlay.
 */
package com.evvivik.evvivik.views.popups;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.briravio.evvivik.texture.TextureObj;
import com.briravio.evvivik.texture.TexturePropertyListener;
import com.briravio.evvivik.texture.text_helpers.TextFontItem;
import com.briravio.evvivik.util.ConfigUtils;
import com.briravio.evvivik.util.ViewUtils;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.databinding.ColorPickerBinding;
import com.evvivik.evvivik.databinding.RBSeekBarBinding;
import com.evvivik.evvivik.databinding.TextFontBinding;
import com.evvivik.evvivik.ui.base.EvvivikApplication;
import com.evvivik.evvivik.ui.edit.activity.ColorPickerLogic;
import com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel;
import com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel;
import com.evvivik.evvivik.ui.edit.model.TexturePopUpViewModel;
import com.evvivik.evvivik.util.TextTypeface;
import com.evvivik.evvivik.views.CancelApplyUpgrade;
import com.evvivik.evvivik.views.PopupLayout;
import com.evvivik.evvivik.views.RBRadioElement;
import com.evvivik.evvivik.views.popups.common.FlipPopup;
import com.evvivik.evvivik.views.popups.text.TextAlignmentPopup;
import com.evvivik.evvivik.views.popups.text.TextSizePopup;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.LoopViewCallbacks;

import java.util.Arrays;

/**
 * listener, bind, viewModel, popupLayout and overlayV are only set once show() runs, so the add
 * helpers, removeSelf() and the getters rely on show() having been called first.
 */
public abstract class BasePopup implements CancelApplyUpgrade.Listener {
  protected TexturePopUpViewModel viewModel;
  protected TexturePropertyListener listener;
  protected TextFontBinding bind;
  protected TextureObj tobj;
  private boolean visible;
  private PopupLayout popupLayout;
  private RelativeLayout overlayV;


  public BasePopup(TextureObj tobj) {
    this.tobj = tobj;
    visible = false;
  }

  /**
   * @param view the view the popup's arrow is centered on
   * @param container the view group the popup overlay is added to
   * @param listener receives property changes and apply/cancel
   */
  public void show(View view, ViewGroup container, TexturePropertyListener listener) {
    this.listener = listener;
    // The overlay fills the whole container, so any tap outside the panel lands on its click
    // listener and closes the popup as a cancel.
    overlayV = new RelativeLayout(container.getContext());
    overlayV.setBackgroundColor(Color.TRANSPARENT);
    overlayV.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        removeSelf(false);
      }
    });
    LayoutParams overlayParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    overlayV.setLayoutParams(overlayParams);
    container.addView(overlayV);
    LayoutInflater inflater = LayoutInflater.from(container.getContext());
    // Inflating with attach set to true gives the root RelativeLayout.LayoutParams from the
    // overlay, which the casts in show() and makeFixedWidth() depend on.
    bind = TextFontBinding.inflate(inflater, overlayV, true);
    viewModel = new TexturePopUpViewModel();
    bind.setVm(viewModel);
    popupLayout = (PopupLayout) bind.getRoot();
    popupLayout.setBackgroundColor(0xB3000000);
    //left-top position of the target view relative to the container
    Point centerXY = ViewUtils.getRelativeLeftTop(view, container);
    RelativeLayout.LayoutParams poplayoutlp = (LayoutParams) popupLayout.getLayoutParams();
    poplayoutlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // The bottom margin lifts the panel's bottom edge to the target's top: with a container 1000px
    // tall and the target's top at y=800, the margin is 200px.
    poplayoutlp.setMargins(0, 0, 0, container.getMeasuredHeight() - centerXY.y);
    // The arrow points at the target's center, e.g. left 100 and width 60 give centerx 130.
    popupLayout.setCenterx(centerXY.x + view.getMeasuredWidth() / 2);
    // fillPopup() runs only after bind, viewModel and popupLayout are set, because every helper it
    // calls uses them.
    fillPopup();
    // With the bar shown, the panel gets the fixed font-popup width. Without it, the width depends
    // on content unless a helper fixes it.
    if (hasCancelApplyUpgrade()) {
      bind.cau.listener = this;
      makeFixedWidth();
    } else {
      bind.cau.setVisibility(View.GONE);
    }

    visible = true;
  }

  public void removeSelf(boolean isApply) {
    // For these three popups the outcome is always apply, so even an overlay tap commits their
    // changes; every other popup follows isApply.
    if ((this instanceof FlipPopup || this instanceof TextAlignmentPopup || this instanceof TextSizePopup) ? true : isApply) {
      listener.onApply();
    } else {
      listener.onCancel();
    }
    // The parent check lets removeSelf() run when the overlay is already detached, without
    // failing.
    ViewGroup parent = (ViewGroup) overlayV.getParent();
    if (parent != null) {
      parent.removeView(overlayV);
    }
    // Clearing the bar's listener stops later bar clicks from reaching this closed popup.
    bind.cau.listener = null;
    visible = false;
  }


  /**
   * Each slider is inflated directly into the settings area, and adding one also fixes the panel
   * width.
   */
  protected void addSlider(RBSeekBarViewModel vm) {
    RBSeekBarBinding sbar = RBSeekBarBinding.inflate(LayoutInflater.from(popupLayout.getContext()), bind.settings, true);
    sbar.setVm(vm);
    makeFixedWidth();
  }

  /**
   * The wheel lists the strings of the sticker_constraints array and passes selections to the
   * given callbacks; unlike the other helpers it leaves the width alone.
   */
  protected void addList(LoopViewCallbacks listener) {
    LoopView loopView = LoopView.getDefaultEvvivik(popupLayout.getContext(), Arrays.asList(popupLayout.getContext().getResources().getStringArray(R.array.sticker_constraints)), listener);
    bind.settings.addView(loopView);
  }

  protected void addColorPicker(ColorPickerViewModel vm, ColorPickerLogic.Listener cplistener, int hexColor) {
    ColorPickerBinding colorPicker = ColorPickerBinding.inflate(LayoutInflater.from(popupLayout.getContext()), bind.settings, true);
    colorPicker.setVm(vm);
    makeFixedWidth();
    // The ColorPickerLogic is built from the inflated picker, the listener and the starting color;
    // its reference is not kept here.
    new ColorPickerLogic(null, colorPicker, cplistener, hexColor);

  }

  /**
   * selected holds element indices to start activated; values matching no index, such as -1,
   * activate nothing.
   */
  protected void addRadioGroup(RBRadioElement[] array, int[] selected, final boolean exclusive) {
    Context context = popupLayout.getContext();
    int margin = ConfigUtils.dpTopx(17);
    int size = ConfigUtils.dpTopx(27);
    final LinearLayout radioLayout = new LinearLayout(context);
    radioLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    for (int i = 0; i < array.length; i++) {
      final RBRadioElement item = array[i];
      radioLayout.addView(item);
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
      // Only the last element gets a right margin, so neighbours sit 17dp apart rather than 34dp;
      // with two items the row is 17+27+17+27+17 dp wide.
      lp.setMargins(margin, margin, i == array.length - 1 ? margin : 0, margin);
      item.setLayoutParams(lp);
      for (int isel : selected) {
        if (i == isel) {
          item.setActivated(true);
          break;
        }
      }
      // The element's own listener is wrapped so the group updates activation first, then the
      // original listener receives the resulting state.
      final RBRadioElement.Listener originalListener = item.getListener();
      item.setListener(new RBRadioElement.Listener() {
        @Override
        public void onSelected(RBRadioElement elem, boolean isSelected) {
          // In exclusive mode every child is cleared and the tapped one set, so tapping an active
          // element keeps it active. Otherwise a tap toggles only that element.
          if (exclusive) {
            for (int iterator = 0; iterator < radioLayout.getChildCount(); iterator++)
              radioLayout.getChildAt(iterator).setActivated(false);
            elem.setActivated(true);
          } else {
            elem.setActivated(!elem.isActivated());
          }
          originalListener.onSelected(elem, elem.isActivated());
        }
      });
    }
    bind.settings.addView(radioLayout);
  }

  protected abstract void fillPopup();

  /**
   * Builds a centered column with the font's display name, a "designed by" line with the author,
   * and a bold link line, all in the same text color.
   */
  protected void addFontInfo(TextFontItem textFontItem) {
    Context context = popupLayout.getContext();
    LinearLayout verticalLinearLayout = new LinearLayout(context);
    LinearLayout.LayoutParams verticalLinearLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    verticalLinearLayoutParam.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
    verticalLinearLayout.setLayoutParams(verticalLinearLayoutParam);
    verticalLinearLayout.setPadding(20, 10, 20, 10);
    verticalLinearLayout.setOrientation(LinearLayout.VERTICAL);
    // Font info darkens the panel background beyond the 0xB3000000 set in show().
    popupLayout.setBackgroundColor(0xE3000000);
    int paddingBottomValue = ConfigUtils.dpTopx(EvvivikApplication.getInstance(), 12);

    TextView titleTextView = new TextView(context);
    titleTextView.setTextSize(11);
    titleTextView.setTextColor(context.getResources().getColor(R.color.text_popup_text_color));
    titleTextView.setPadding(10, 4, 10, 4);
    titleTextView.setTypeface(TextTypeface.AVENIR_NEXT_LRPO_REGULAR.getName());
    titleTextView.setText(textFontItem.displayName);
    // This setPadding replaces the earlier one, so the title keeps only the 12dp bottom spacing.
    titleTextView.setPadding(0, 0, 0, paddingBottomValue);
    verticalLinearLayout.addView(titleTextView);

    TextView infoTextView = new TextView(context);
    infoTextView.setTextSize(11);
    infoTextView.setTextColor(context.getResources().getColor(R.color.text_popup_text_color));
    infoTextView.setPadding(10, 4, 10, 4);
    String infoTextViewText = context.getResources().getString(R.string.designed_by)+" "+textFontItem.author;
    infoTextView.setText(infoTextViewText);
    infoTextView.setTypeface(TextTypeface.AVENIR_NEXT_LRPO_REGULAR.getName());
    infoTextView.setPadding(0, 0, 0, paddingBottomValue);
    verticalLinearLayout.addView(infoTextView);

    TextView linkTextView = new TextView(context);
    linkTextView.setTextSize(11);
    linkTextView.setTextColor(context.getResources().getColor(R.color.text_popup_text_color));
    linkTextView.setPadding(10, 4, 10, 4);
    linkTextView.setLinksClickable(true);
    linkTextView.setLinkTextColor(context.getResources().getColor(R.color.text_popup_text_color));
    String linkText = context.getResources().getString(R.string.visit_page);
    // LinkMovementMethod lets link spans in the visit_page text react to taps.
    linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
    linkTextView.setText(linkText);
    linkTextView.setTypeface(TextTypeface.AVENIR_NEXT_LRPO_REGULAR.getName(), Typeface.BOLD);
    verticalLinearLayout.addView(linkTextView);
    LinearLayout.LayoutParams linkTextViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The whole column is added with match-parent width, so it spans the settings area.
    bind.settings.addView(verticalLinearLayout, linkTextViewParam);
  }

  /**
   * Subclasses return false to hide the cancel/apply bar and skip the fixed width.
   */
  protected boolean hasCancelApplyUpgrade() {
    return true;
  }

  private void makeFixedWidth() {
    RelativeLayout.LayoutParams lp = (LayoutParams) popupLayout.getLayoutParams();
    // The existing params object is changed in place to the txt_font_popup_width dimension.
    lp.width = (int) popupLayout.getContext().getResources().getDimension(R.dimen.txt_font_popup_width);
  }

  public boolean isVisible() {
    return visible;
  }

  @Override
  public void onClick(CancelApplyUpgrade.Type type) {
    switch (type) {
      case Cancel:
        removeSelf(false);
        break;
      case Apply:
        removeSelf(true);
        break;
      default:
        break;
    }
  }

  public RelativeLayout getOverlayV() {
    return overlayV;
  }

  public PopupLayout getPl() {
    return popupLayout;
  }
}
