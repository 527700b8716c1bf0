/*
 * Picks and builds the data binding object for one of this app's layouts, given the layout's
 * resource id and its inflated root view or views. The resource id is first turned into a small
 * local index through a SparseIntArray. That index drives a switch, which checks the root view's
 * tag before calling the matching binding constructor. An index of 0 means the layout is not one
 * of these, and the result is null. Two holder classes give reverse lookups: tag string to layout
 * id, and binding variable id to variable name. collectDependencies returns the androidx base
 * adapters mapper as the only dependency.
 */
package com.evvivik.evvivik;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.databinding.AccountInfoBindingImpl;
import com.evvivik.evvivik.databinding.AdjustmentsSeekBarBindingImpl;
import com.evvivik.evvivik.databinding.CloneToolBindingImpl;
import com.evvivik.evvivik.databinding.CollageConstraintItemBindingImpl;
import com.evvivik.evvivik.databinding.ColorPickerBindingImpl;
import com.evvivik.evvivik.databinding.ColorPickerTabItemBindingImpl;
import com.evvivik.evvivik.databinding.ConstraintSectionBindingImpl;
import com.evvivik.evvivik.databinding.DefaultOutputBindingImpl;
import com.evvivik.evvivik.databinding.EditFragmentBindImpl;
import com.evvivik.evvivik.databinding.EditImageActivityBindingImpl;
import com.evvivik.evvivik.databinding.EditTextPopupActivityBindImpl;
import com.evvivik.evvivik.databinding.EffectItemBindingImpl;
import com.evvivik.evvivik.databinding.EffectItemCategoryBindingImpl;
import com.evvivik.evvivik.databinding.FolderItemBindImpl;
import com.evvivik.evvivik.databinding.HelpAboutBindingImpl;
import com.evvivik.evvivik.databinding.HomeActivityBindImpl;
import com.evvivik.evvivik.databinding.ImageExploreFragmentBindImpl;
import com.evvivik.evvivik.databinding.ImageItemBindImpl;
import com.evvivik.evvivik.databinding.LayoutColorPickerTopBindingImpl;
import com.evvivik.evvivik.databinding.NoImagesItemBindImpl;
import com.evvivik.evvivik.databinding.ParameterPopUpViewModelImpl;
import com.evvivik.evvivik.databinding.ProjectControlsBindingImpl;
import com.evvivik.evvivik.databinding.ProjectItemBindingImpl;
import com.evvivik.evvivik.databinding.ProjectsActivityBindImpl;
import com.evvivik.evvivik.databinding.ProjectsFragmentBindImpl;
import com.evvivik.evvivik.databinding.RBSeekBarBindingImpl;
import com.evvivik.evvivik.databinding.ResizePhotoBindingImpl;
import com.evvivik.evvivik.databinding.EvvivikHeaderLoginBindingImpl;
import com.evvivik.evvivik.databinding.EvvivikHeaderLogoutBindingImpl;
import com.evvivik.evvivik.databinding.SaveOptionsDialogBindImpl;
import com.evvivik.evvivik.databinding.SettingsActivityBindingImpl;
import com.evvivik.evvivik.databinding.StatusDialogBindImpl;
import com.evvivik.evvivik.databinding.SubEffectItemBindingImpl;
import com.evvivik.evvivik.databinding.TextFontBindingImpl;
import com.evvivik.evvivik.databinding.TouchUpBindingImpl;
import com.evvivik.evvivik.databinding.TransparentCornersOptionBindingImpl;
import com.evvivik.evvivik.databinding.TxtFontGroupBindImpl;
import com.evvivik.evvivik.databinding.TxtFontItemBindImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper, so these overrides are what the data binding framework calls. All
 * lookup state is static, and the shown code only writes to it in static initialisers, so every
 * instance shares the same tables and holds no fields of its own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The LAYOUT_* indices run from 1 to 38 with no gaps and no zero. Zero is kept free because
   * SparseIntArray.get returns 0 for an absent key, and getDataBinder reads 0 as "not a layout of
   * this mapper". Adding a layout needs four changes: a new index, a put in the static block, a
   * switch case, and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYEDIT = 1;

  private static final int LAYOUT_ACTIVITYEDITTEXTPOPUP = 2;

  private static final int LAYOUT_ACTIVITYHOME = 3;

  private static final int LAYOUT_ACTIVITYPROJECTS = 4;

  private static final int LAYOUT_ACTIVITYSETTINGS = 5;

  private static final int LAYOUT_COLLAGECONSTRAINTITEM = 6;

  private static final int LAYOUT_DIALOGSAVEOPTIONS = 7;

  private static final int LAYOUT_DIALOGSTATUS = 8;

  private static final int LAYOUT_EFFECTITEM = 9;

  private static final int LAYOUT_EFFECTITEMCATEGORY = 10;

  private static final int LAYOUT_FOLDERITEM = 11;

  private static final int LAYOUT_FRAGMENTACCOUNTINFO = 12;

  private static final int LAYOUT_FRAGMENTADJUSTMENTSSEEKBAR = 13;

  private static final int LAYOUT_FRAGMENTCOLORPICKERTABITEM = 14;

  private static final int LAYOUT_FRAGMENTDEFAULTOUTPUT = 15;

  private static final int LAYOUT_FRAGMENTEDIT = 16;

  private static final int LAYOUT_FRAGMENTHELPABOUT = 17;

  private static final int LAYOUT_FRAGMENTIMAGEEXPLORE = 18;

  private static final int LAYOUT_FRAGMENTOLDCONSTRAINTS = 19;

  private static final int LAYOUT_FRAGMENTPROJECTS = 20;

  private static final int LAYOUT_FRAMETRANSPARENTCORNERSOPTION = 21;

  private static final int LAYOUT_IMAGEITEM = 22;

  private static final int LAYOUT_LAYOUTCLONETOOL = 23;

  private static final int LAYOUT_LAYOUTCOLORPICKERTOP = 24;

  private static final int LAYOUT_LAYOUTPOPUPVIEW = 25;

  private static final int LAYOUT_LAYOUTPROJECTCONTROLS = 26;

  private static final int LAYOUT_LAYOUTRIBBETHEADERLOGIN = 27;

  private static final int LAYOUT_LAYOUTRIBBETHEADERLOGOUT = 28;

  private static final int LAYOUT_NOIMAGESITEM = 29;

  private static final int LAYOUT_PROJECTITEM = 30;

  private static final int LAYOUT_RBSEEKBAR = 31;

  private static final int LAYOUT_SECTIONCOLORPICKER = 32;

  private static final int LAYOUT_SECTIONRESIZEPHOTO = 33;

  private static final int LAYOUT_SECTIONTOUCHUP = 34;

  private static final int LAYOUT_SUBEFFECTITEM = 35;

  private static final int LAYOUT_TEXTFONTPOPUP = 36;

  private static final int LAYOUT_TXTFONTGROUP = 37;

  /**
   * The highest index, 38, equals the number of entries in INTERNAL_LAYOUT_ID_LOOKUP and in
   * InnerLayoutIdLookup.sKeys, which is also the initial capacity given to both.
   */
  private static final int LAYOUT_TXTFONTITEM = 38;

  // Maps R.layout resource ids to the local LAYOUT_* indices used below
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(38);

  static {
    // Runs once, when the class is initialised, so the table is full before any getDataBinder call
    // can read it. SparseIntArray keeps its keys sorted whatever the order of the puts. A second
    // put with the same resource id would silently replace the first index.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit, LAYOUT_ACTIVITYEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_text_popup, LAYOUT_ACTIVITYEDITTEXTPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_projects, LAYOUT_ACTIVITYPROJECTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collage_constraint_item, LAYOUT_COLLAGECONSTRAINTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_save_options, LAYOUT_DIALOGSAVEOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_status, LAYOUT_DIALOGSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.effect_item, LAYOUT_EFFECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.effect_item_category, LAYOUT_EFFECTITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_item, LAYOUT_FOLDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_info, LAYOUT_FRAGMENTACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_adjustments_seekbar, LAYOUT_FRAGMENTADJUSTMENTSSEEKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_color_picker_tab_item, LAYOUT_FRAGMENTCOLORPICKERTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_default_output, LAYOUT_FRAGMENTDEFAULTOUTPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit, LAYOUT_FRAGMENTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help_about, LAYOUT_FRAGMENTHELPABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_explore, LAYOUT_FRAGMENTIMAGEEXPLORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_old_constraints, LAYOUT_FRAGMENTOLDCONSTRAINTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_projects, LAYOUT_FRAGMENTPROJECTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_transparent_corners_option, LAYOUT_FRAMETRANSPARENTCORNERSOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_item, LAYOUT_IMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_clone_tool, LAYOUT_LAYOUTCLONETOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_color_picker_top, LAYOUT_LAYOUTCOLORPICKERTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pop_up_view, LAYOUT_LAYOUTPOPUPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_project_controls, LAYOUT_LAYOUTPROJECTCONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_evvivik_header_login, LAYOUT_LAYOUTRIBBETHEADERLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_evvivik_header_logout, LAYOUT_LAYOUTRIBBETHEADERLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_images_item, LAYOUT_NOIMAGESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.project_item, LAYOUT_PROJECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rb_seekbar, LAYOUT_RBSEEKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_color_picker, LAYOUT_SECTIONCOLORPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_resize_photo, LAYOUT_SECTIONRESIZEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_touch_up, LAYOUT_SECTIONTOUCHUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sub_effect_item, LAYOUT_SUBEFFECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.textfont_popup, LAYOUT_TEXTFONTPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txt_font_group, LAYOUT_TXTFONTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txt_font_item, LAYOUT_TXTFONTITEM);
  }

  /**
   * Single-root overload. It goes from resource id to local index, then checks the root view's
   * tag, then builds the binding. An unknown layout gives null, while a known layout with a wrong
   * or missing tag throws instead of returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: layoutId R.layout.dialog_status gives 8. An id never put in the static block gives
    // SparseIntArray's default of 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive indices go on to the tag check. Index 0 skips straight to the final return
    // null, without touching the view.
    if(localizedLayoutId > 0) {
      // The tag is read once, before the switch, so a known layout whose root view has no tag
      // fails the same way for every case.
      final Object tag = view.getTag();
      if(tag == null) {
        // A RuntimeException, not null: an untagged root for a layout this mapper owns counts as
        // an error, not as "not mine".
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on a string literal, so a tag that is not a String, or is a String
      // with other content, fails the match and throws IllegalArgumentException. The tag must
      // match the literal exactly, including its trailing "_0".
      switch(localizedLayoutId) {
        // Worked path: R.layout.activity_edit becomes index 1, then the tag
        // "layout/activity_edit_0" leads to a new EditImageActivityBindingImpl. Passing
        // "layout/activity_home_0" here throws, even though that string is the valid tag for
        // another layout, because each case accepts only its own tag.
        case  LAYOUT_ACTIVITYEDIT: {
          if("layout/activity_edit_0".equals(tag)) {
            // The component argument is handed to the constructor unchanged; this method does not
            // check it.
            return new EditImageActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITTEXTPOPUP: {
          if("layout/activity_edit_text_popup_0".equals(tag)) {
            return new EditTextPopupActivityBindImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_text_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if("layout/activity_home_0".equals(tag)) {
            return new HomeActivityBindImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROJECTS: {
          if("layout/activity_projects_0".equals(tag)) {
            return new ProjectsActivityBindImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_projects is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if("layout/activity_settings_0".equals(tag)) {
            return new SettingsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGECONSTRAINTITEM: {
          if("layout/collage_constraint_item_0".equals(tag)) {
            return new CollageConstraintItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for collage_constraint_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSAVEOPTIONS: {
          if("layout/dialog_save_options_0".equals(tag)) {
            return new SaveOptionsDialogBindImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_save_options is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSTATUS: {
          if("layout/dialog_status_0".equals(tag)) {
            return new StatusDialogBindImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_status is invalid. Received: " + tag);
        }
        case  LAYOUT_EFFECTITEM: {
          if("layout/effect_item_0".equals(tag)) {
            return new EffectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for effect_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EFFECTITEMCATEGORY: {
          if("layout/effect_item_category_0".equals(tag)) {
            return new EffectItemCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for effect_item_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLDERITEM: {
          if("layout/folder_item_0".equals(tag)) {
            return new FolderItemBindImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for folder_item is invalid. Received: " + tag);
        }
        // Binding class names do not always mirror layout names. Here fragment_account_info is
        // bound by AccountInfoBindingImpl, so the mapping must be read from the case body, not
        // guessed from the name.
        case  LAYOUT_FRAGMENTACCOUNTINFO: {
          if("layout/fragment_account_info_0".equals(tag)) {
            return new AccountInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADJUSTMENTSSEEKBAR: {
          if("layout/fragment_adjustments_seekbar_0".equals(tag)) {
            return new AdjustmentsSeekBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_adjustments_seekbar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOLORPICKERTABITEM: {
          if("layout/fragment_color_picker_tab_item_0".equals(tag)) {
            return new ColorPickerTabItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_color_picker_tab_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEFAULTOUTPUT: {
          if("layout/fragment_default_output_0".equals(tag)) {
            return new DefaultOutputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_default_output is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDIT: {
          if("layout/fragment_edit_0".equals(tag)) {
            return new EditFragmentBindImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHELPABOUT: {
          if("layout/fragment_help_about_0".equals(tag)) {
            return new HelpAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGEEXPLORE: {
          if("layout/fragment_image_explore_0".equals(tag)) {
            return new ImageExploreFragmentBindImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_explore is invalid. Received: " + tag);
        }
        // fragment_old_constraints is bound by ConstraintSectionBindingImpl. If the layout is
        // renamed, the R.layout entry in the static block, this tag literal, this message and the
        // InnerLayoutIdLookup key must all change together. Otherwise getLayoutId and
        // getDataBinder will disagree.
        case  LAYOUT_FRAGMENTOLDCONSTRAINTS: {
          if("layout/fragment_old_constraints_0".equals(tag)) {
            return new ConstraintSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_old_constraints is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROJECTS: {
          if("layout/fragment_projects_0".equals(tag)) {
            return new ProjectsFragmentBindImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_projects is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMETRANSPARENTCORNERSOPTION: {
          if("layout/frame_transparent_corners_option_0".equals(tag)) {
            return new TransparentCornersOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frame_transparent_corners_option is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEITEM: {
          if("layout/image_item_0".equals(tag)) {
            return new ImageItemBindImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCLONETOOL: {
          if("layout/layout_clone_tool_0".equals(tag)) {
            return new CloneToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_clone_tool is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOLORPICKERTOP: {
          if("layout/layout_color_picker_top_0".equals(tag)) {
            return new LayoutColorPickerTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_color_picker_top is invalid. Received: " + tag);
        }
        // The layout_pop_up_view layout is bound by ParameterPopUpViewModelImpl, whose name, like
        // the others, is taken as it stands; only this case links the two.
        case  LAYOUT_LAYOUTPOPUPVIEW: {
          if("layout/layout_pop_up_view_0".equals(tag)) {
            return new ParameterPopUpViewModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pop_up_view is invalid. Received: " + tag);
        }
        // This is the only layout whose binding constructor takes an array of views. It also
        // appears in the multi-view overload below.
        case  LAYOUT_LAYOUTPROJECTCONTROLS: {
          if("layout/layout_project_controls_0".equals(tag)) {
            // The single root is wrapped in a one-element array, so the same constructor serves
            // both getDataBinder overloads.
            return new ProjectControlsBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_project_controls is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRIBBETHEADERLOGIN: {
          if("layout/layout_evvivik_header_login_0".equals(tag)) {
            return new EvvivikHeaderLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_evvivik_header_login is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRIBBETHEADERLOGOUT: {
          if("layout/layout_evvivik_header_logout_0".equals(tag)) {
            return new EvvivikHeaderLogoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_evvivik_header_logout is invalid. Received: " + tag);
        }
        case  LAYOUT_NOIMAGESITEM: {
          if("layout/no_images_item_0".equals(tag)) {
            return new NoImagesItemBindImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for no_images_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PROJECTITEM: {
          if("layout/project_item_0".equals(tag)) {
            return new ProjectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for project_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RBSEEKBAR: {
          if("layout/rb_seekbar_0".equals(tag)) {
            return new RBSeekBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rb_seekbar is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONCOLORPICKER: {
          if("layout/section_color_picker_0".equals(tag)) {
            return new ColorPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for section_color_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONRESIZEPHOTO: {
          if("layout/section_resize_photo_0".equals(tag)) {
            return new ResizePhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for section_resize_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONTOUCHUP: {
          if("layout/section_touch_up_0".equals(tag)) {
            return new TouchUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for section_touch_up is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBEFFECTITEM: {
          if("layout/sub_effect_item_0".equals(tag)) {
            return new SubEffectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sub_effect_item is invalid. Received: " + tag);
        }
        // textfont_popup uses a class ending in BindingImpl, while txt_font_group and
        // txt_font_item below use classes ending in BindImpl. Both suffixes are real imported
        // classes, so keep each exactly as written.
        case  LAYOUT_TEXTFONTPOPUP: {
          if("layout/textfont_popup_0".equals(tag)) {
            return new TextFontBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for textfont_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_TXTFONTGROUP: {
          if("layout/txt_font_group_0".equals(tag)) {
            return new TxtFontGroupBindImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txt_font_group is invalid. Received: " + tag);
        }
        case  LAYOUT_TXTFONTITEM: {
          if("layout/txt_font_item_0".equals(tag)) {
            return new TxtFontItemBindImpl(component, view);
          }
          // Last case. Every case from 1 to 38 either returns or throws, so no known index falls
          // out of the switch.
          throw new IllegalArgumentException("The tag for txt_font_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the index is 0, that is, when the resource id was not put into
    // INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Multi-root overload. Only layout_project_controls is recognised here. Any other known layout
   * passes the tag check, matches no case, and returns null, even though the single-view overload
   * would bind it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early on a null or empty array means that views[0] below cannot be out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read and checked; the other views in the array are not
      // inspected here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTPROJECTCONTROLS: {
          if("layout/layout_project_controls_0".equals(tag)) {
            // The whole array goes to the constructor, not just views[0].
            return new ProjectControlsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_project_controls is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Reverses the tag check: turns a root view's tag back into an R.layout id. For example,
   * "layout/rb_seekbar_0" returns R.layout.rb_seekbar. Null, or any string that is not one of the
   * 38 keys, returns 0, the same value getDataBinder's table uses for "absent".
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup starts its class initialisation. So the HashMap is
    // built on the first call to this method, not when DataBinderMapperImpl itself loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test has to come before unboxing. Returning tmpVal straight as an int for a missing
    // key would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name through InnerBrLookup. Ids 0 to 109 are present; for
   * example, 108 returns "vm". Any other id, negative or above 109, returns null, because
   * SparseArray.get gives null for a missing key. No default is substituted, unlike the 0 that
   * getLayoutId returns.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new list and a new base adapters mapper. The list is sized 1 up front and
   * holds exactly that one element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  // Binding variable ids to their names
  private static class InnerBrLookup {
    /**
     * Built by the holder's static initialiser on first use, so the 110 names are only inserted
     * when convertBrIdToString is first called. The capacity of 110 equals the number of puts.
     * Keys are consecutive from 0, and after "_all" the names are in ascending string order.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(110);

    static {
      // Key 0 is taken by "_all", so the named variables start at key 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "active");
      sKeys.put(2, "adjusmentsSelected");
      sKeys.put(3, "adjustmentsPressed");
      sKeys.put(4, "areMenusHidden");
      sKeys.put(5, "artisticPressed");
      sKeys.put(6, "blankMode");
      sKeys.put(7, "borderColorVisible");
      sKeys.put(8, "canRestore");
      sKeys.put(9, "canUpgrade");
      sKeys.put(10, "categoryEffects");
      sKeys.put(11, "checkboxVisible");
      sKeys.put(12, "cloneHandler");
      sKeys.put(13, "clonePressed");
      sKeys.put(14, "cloneToolVm");
      sKeys.put(15, "collageMode");
      sKeys.put(16, "colorPickerVM");
      sKeys.put(17, "colorPressed");
      sKeys.put(18, "colorsPressed");
      sKeys.put(19, "constrainsPressed");
      sKeys.put(20, "constraints");
      sKeys.put(21, "cpVm");
      sKeys.put(22, "cropPressed");
      sKeys.put(23, "curveAdjustmentsPressed");
      sKeys.put(24, "curvePresetPressed");
      sKeys.put(25, "curves");
      sKeys.put(26, "curvesPressed");
      sKeys.put(27, "date");
      sKeys.put(28, "dpiVisible");
      sKeys.put(29, "duoTonePressed");
      sKeys.put(30, "editPressed");
      sKeys.put(31, "effectApplied");
      sKeys.put(32, "effectSubfilterPressed");
      sKeys.put(33, "emptyList");
      sKeys.put(34, "eraserSelected");
      sKeys.put(35, "error");
      sKeys.put(36, "expandArrow");
      sKeys.put(37, "expandArrowPressed");
      sKeys.put(38, "expandableListVM");
      sKeys.put(39, "exposurePressed");
      sKeys.put(40, "filtersPressed");
      sKeys.put(41, "firstColorPressed");
      sKeys.put(42, "firstPipettePressed");
      sKeys.put(43, "framePressed");
      sKeys.put(44, "galleryLoading");
      sKeys.put(45, "gallerySize");
      sKeys.put(46, "group");
      sKeys.put(47, "handler");
      sKeys.put(48, "hasColorPicker");
      sKeys.put(49, "hasColorPickerSepiaTone");
      sKeys.put(50, "hasColorPickerWithExtraAdjustments");
      sKeys.put(51, "hasConstraints");
      sKeys.put(52, "hasGesture");
      sKeys.put(53, "hour");
      sKeys.put(54, "imageHeight");
      sKeys.put(55, "imageWidth");
      sKeys.put(56, "instaThin");
      sKeys.put(57, "isSuccess");
      sKeys.put(58, "isVisible");
      sKeys.put(59, "item");
      sKeys.put(60, "keepProportionsPressed");
      sKeys.put(61, "landscapeOrientation");
      sKeys.put(62, "maxValue");
      sKeys.put(63, "menuItem");
      sKeys.put(64, "message");
      sKeys.put(65, "mirrorEffect");
      sKeys.put(66, "movementOrientationHorizontal");
      sKeys.put(67, "name");
      sKeys.put(68, "parameterName");
      sKeys.put(69, "parameterValue");
      sKeys.put(70, "perspective");
      sKeys.put(71, "position");
      sKeys.put(72, "premium");
      sKeys.put(73, "progress");
      sKeys.put(74, "projectLoading");
      sKeys.put(75, "projectSize");
      sKeys.put(76, "projectSizeColor");
      sKeys.put(77, "projects");
      sKeys.put(78, "projectsListEmpty");
      sKeys.put(79, "redoAvailable");
      sKeys.put(80, "resizePressed");
      sKeys.put(81, "rotatePressed");
      sKeys.put(82, "roundedCornersPressed");
      sKeys.put(83, "secondColorPressed");
      sKeys.put(84, "secondPipettePressed");
      sKeys.put(85, "selected");
      sKeys.put(86, "sharpnessPressed");
      sKeys.put(87, "shouldHideSizeContainer");
      sKeys.put(88, "showMessage");
      sKeys.put(89, "showPosition");
      sKeys.put(90, "showSubeffects");
      sKeys.put(91, "sizeSelected");
      sKeys.put(92, "sourceSelected");
      sKeys.put(93, "stickerInEraseMode");
      sKeys.put(94, "stickerPressed");
      sKeys.put(95, "subscriptionState");
      sKeys.put(96, "textPressed");
      sKeys.put(97, "textToolbarOpen");
      sKeys.put(98, "thumbnail");
      sKeys.put(99, "touchUpOption");
      sKeys.put(100, "touchUpVm");
      sKeys.put(101, "touchUpWithColor");
      sKeys.put(102, "uiHandler");
      sKeys.put(103, "undoAvailable");
      sKeys.put(104, "usePercentagesPressed");
      sKeys.put(105, "value");
      sKeys.put(106, "vignetteOrMatte");
      sKeys.put(107, "visible");
      sKeys.put(108, "vm");
      // The last key is 109. Anything above it is absent and comes back from convertBrIdToString
      // as null.
      sKeys.put(109, "zoomValue");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holder for getLayoutId, built on first access just like InnerBrLookup. Each key must equal
     * the literal that the matching switch case compares. Values are R.layout ids, not LAYOUT_*
     * indices, so a result can be passed straight back as getDataBinder's layoutId. Worked
     * example: "layout/dialog_status_0" gives R.layout.dialog_status, INTERNAL_LAYOUT_ID_LOOKUP
     * maps that to 8, and case 8 accepts that same tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(38);

    static {
      // Each tag is put only once. HashMap.put with a repeated key would silently replace the
      // earlier layout id.
      sKeys.put("layout/activity_edit_0", R.layout.activity_edit);
      sKeys.put("layout/activity_edit_text_popup_0", R.layout.activity_edit_text_popup);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_projects_0", R.layout.activity_projects);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/collage_constraint_item_0", R.layout.collage_constraint_item);
      sKeys.put("layout/dialog_save_options_0", R.layout.dialog_save_options);
      sKeys.put("layout/dialog_status_0", R.layout.dialog_status);
      sKeys.put("layout/effect_item_0", R.layout.effect_item);
      sKeys.put("layout/effect_item_category_0", R.layout.effect_item_category);
      sKeys.put("layout/folder_item_0", R.layout.folder_item);
      sKeys.put("layout/fragment_account_info_0", R.layout.fragment_account_info);
      sKeys.put("layout/fragment_adjustments_seekbar_0", R.layout.fragment_adjustments_seekbar);
      sKeys.put("layout/fragment_color_picker_tab_item_0", R.layout.fragment_color_picker_tab_item);
      sKeys.put("layout/fragment_default_output_0", R.layout.fragment_default_output);
      sKeys.put("layout/fragment_edit_0", R.layout.fragment_edit);
      sKeys.put("layout/fragment_help_about_0", R.layout.fragment_help_about);
      sKeys.put("layout/fragment_image_explore_0", R.layout.fragment_image_explore);
      sKeys.put("layout/fragment_old_constraints_0", R.layout.fragment_old_constraints);
      sKeys.put("layout/fragment_projects_0", R.layout.fragment_projects);
      sKeys.put("layout/frame_transparent_corners_option_0", R.layout.frame_transparent_corners_option);
      sKeys.put("layout/image_item_0", R.layout.image_item);
      sKeys.put("layout/layout_clone_tool_0", R.layout.layout_clone_tool);
      sKeys.put("layout/layout_color_picker_top_0", R.layout.layout_color_picker_top);
      sKeys.put("layout/layout_pop_up_view_0", R.layout.layout_pop_up_view);
      // layout_project_controls resolves here like any other layout, so the tag on the first view
      // of its multi-view binding maps back to the same layout id.
      sKeys.put("layout/layout_project_controls_0", R.layout.layout_project_controls);
      sKeys.put("layout/layout_evvivik_header_login_0", R.layout.layout_evvivik_header_login);
      sKeys.put("layout/layout_evvivik_header_logout_0", R.layout.layout_evvivik_header_logout);
      sKeys.put("layout/no_images_item_0", R.layout.no_images_item);
      sKeys.put("layout/project_item_0", R.layout.project_item);
      sKeys.put("layout/rb_seekbar_0", R.layout.rb_seekbar);
      sKeys.put("layout/section_color_picker_0", R.layout.section_color_picker);
      sKeys.put("layout/section_resize_photo_0", R.layout.section_resize_photo);
      sKeys.put("layout/section_touch_up_0", R.layout.section_touch_up);
      sKeys.put("layout/sub_effect_item_0", R.layout.sub_effect_item);
      sKeys.put("layout/textfont_popup_0", R.layout.textfont_popup);
      sKeys.put("layout/txt_font_group_0", R.layout.txt_font_group);
      // Last of the 38 entries, one for each LAYOUT_* index and each switch case.
      sKeys.put("layout/txt_font_item_0", R.layout.txt_font_item);
    }
  }
}
