/*
 * Lets the user choose a size, a background colour or transparency, and a preset from a snapping
 * list, then renders a blank bitmap, saves it as a PNG under the app's files directory and opens
 * it in the image editor. onCreateView wires up the two size fields, whose watchers clamp input to
 * Texture.maxSize, and the colour and preset sections; picking a preset writes its size into the
 * fields. The OK button runs createBlank, which draws on a computation thread and starts the
 * editor on the main thread. Pending work is held in compositeDisposable and cleared in onPause.
 */
package com.evvivik.evvivik.ui.blank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.briravio.evvivik.graphics.implementation.ImageRepository;
import com.briravio.evvivik.graphics.opengl.Texture;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.constraints.blank.BlankConstraint;
import com.evvivik.evvivik.constraints.blank.BlankConstraintManager;
import com.evvivik.evvivik.databinding.ColorPickerBinding;
import com.evvivik.evvivik.databinding.ConstraintSectionBinding;
import com.evvivik.evvivik.navigation.models.ImageIntentModel;
import com.evvivik.evvivik.processing.PathSource;
import com.evvivik.evvivik.ui.base.BaseActivity;
import com.evvivik.evvivik.ui.base.EvvivikApplication;
import com.evvivik.evvivik.ui.edit.EditImageActivityManager;
import com.evvivik.evvivik.ui.edit.activity.ColorPickerLogic;
import com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel;
import com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel;
import com.evvivik.evvivik.views.recycler.ListRecyclerView;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.List;

import evvivik.loadingindicator.EventUtils;

public class BlankFragment extends Fragment {

    /**
     * Subfolder name that onCreateView appends to getFilesDir() to form rootDirectory.
     */
    public static String blankDirectory = "blanks";

    private EditText widthEditText;
    private EditText heightEditText;
    private LinearLayout constraintParent;

    private TextView btnOk;
    private View btnTransparent;
    private View btnBackgroundColor;
    private View btnConstraint;
    private TextView tvSelectedConstraint;
    private TextView tvConstraintArrow;

    /**
     * These flags mirror whether each section is open and whether transparency is on; createBlank
     * reads isTransparent when it draws.
     */
    private boolean isConstraintOpen;
    private boolean isBackgroundColorOpen = false;
    private boolean isTransparent = false;

    private TextView transparentIcon;
    private TextView backgroundColorArrow;
    private ImageView ivBackgroundColor;

    private ColorPickerLogic colorPickerLogic;
    private ColorPickerViewModel colorPickerViewModel;
    private ColorPickerBinding colorPickerBinding;

    private BlankConstraintManager blankConstraintManager;

    /**
     * Adapter position of the preset that is currently marked as selected. It starts at 0 to match
     * the delayed initial selection in setConstraints.
     */
    private int lastConstraintPosition = 0;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Time of the last accepted OK press in milliseconds. Because it starts at construction time,
     * presses in the first 700 ms after the fragment is created are also ignored.
     */
    private long lastCreated = new Date().getTime();

    //NEEDED TO AVOID MULTIPLE CALLS WITHIN SHORT PERIOD OF TIME

    public BlankFragment() {
        // Created together with the fragment so that setConstraints and setSelectedForPosition can
        // list presets and look them up by name.
        blankConstraintManager = new BlankConstraintManager();
    }

    public static BlankFragment newInstance() {
        BlankFragment fragment = new BlankFragment();
        return fragment;
    }

    /**
     * Null until onCreateView runs; createBlank and clearPreviousBlanks build their paths from it.
     */
    public String rootDirectory;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_blank, container, false);
        rootDirectory = EvvivikApplication.getInstance().getFilesDir()+"/"+blankDirectory;

        widthEditText = root.findViewById(R.id.width_edit_text);
        heightEditText = root.findViewById(R.id.height_edit_text);

        // Drops a "0" inserted at the very start of a field, so a value cannot get a leading zero;
        // all other input passes through unchanged.
        InputFilter filter = (source, sourceStart, sourceEnd, dest, destStart, DestEnd) -> {

            Log.d("MEGADEBUG",String.valueOf(source)+","+sourceStart+","+sourceEnd+","+String.valueOf(dest)+","+destStart+","+DestEnd);
            if(destStart==0 && source.equals("0")){
                return "";
            }
            return source;

        };

        widthEditText.setFilters(new InputFilter[]{filter});
        heightEditText.setFilters(new InputFilter[]{filter});

        widthEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Empty or unparseable text falls back to 1, so clearing the field leaves "1"
                // rather than an empty box.
                int value = 1;
                try {
                    value = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                }
                // Clamps the value to the largest texture size; for example, typing 50000 with a
                // maximum of 4096 yields 4096 and a toast.
                if (value > Texture.maxSize) {
                    Toast.makeText(getContext(), "Maximum size is " + Texture.maxSize, Toast.LENGTH_LONG).show();
                    value = Texture.maxSize;
                }

                // setText would call onTextChanged again, so the watcher is detached around it to
                // prevent recursion.
                widthEditText.removeTextChangedListener(this);
                widthEditText.setText(value+"");
                widthEditText.addTextChangedListener(this);


                //fix cursor
                int editTextLength = widthEditText.getText().toString().length();
                // start + count is where the cursor sat after the edit. If clamping made the text
                // shorter, the cursor moves to the end instead: 50000 clamped to 4096 gives
                // position 5, which is past length 4, so the cursor goes to 4.
                int newCursorPosition = start + count;
                if(newCursorPosition<=editTextLength){
                    widthEditText.setSelection(newCursorPosition);
                }else{
                    widthEditText.setSelection(widthEditText.getText().length());
                }

            }
        });

        // Applies the same parsing, clamping and cursor rules as the width watcher, but to the
        // height field.
        heightEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                int value = 1;
                try {
                    value = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                }
                if (value > Texture.maxSize) {
                    Toast.makeText(getContext(), "Maximum size is " + Texture.maxSize, Toast.LENGTH_LONG).show();
                    value = Texture.maxSize;
                }

                heightEditText.removeTextChangedListener(this);
                heightEditText.setText(value+"");
                heightEditText.addTextChangedListener(this);


                //fix cursor
                int editTextLength = heightEditText.getText().toString().length();
                int newCursorPosition = start + count;
                if(newCursorPosition<=editTextLength){
                    heightEditText.setSelection(newCursorPosition);
                }else{
                    heightEditText.setSelection(heightEditText.getText().length());
                }

            }
        });

        btnOk = root.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(v -> {
            ((BaseActivity)getActivity()).dismissKeyboard();
            long newTime = new Date().getTime();
            // Any press within 700 ms of the last accepted press is ignored.
            if (newTime - lastCreated > 700) {
                lastCreated = newTime;
                createBlank();
            }
        });

        constraintParent = root.findViewById(R.id.constraints_section);

        transparentIcon = root.findViewById(R.id.transparent_icon);
        btnTransparent = root.findViewById(R.id.transparent_container);
        btnTransparent.setOnClickListener((view) -> {
            setTransparent(!isTransparent);
        });

        // Starts opaque; the icon and isTransparent are always updated together.
        setTransparent(false);

        // setup background section
        btnBackgroundColor = root.findViewById(R.id.btn_background_color);
        ivBackgroundColor = root.findViewById(R.id.background_color_circle);
        backgroundColorArrow = root.findViewById(R.id.background_color_arrow);
        btnBackgroundColor.setOnClickListener((v) -> {
            setBackgroundMenuOpen(!isBackgroundColorOpen);
        });

        View colorPickerSection = root.findViewById(R.id.color_picker_section);
        colorPickerBinding = ColorPickerBinding.bind(colorPickerSection);
        colorPickerViewModel = new ColorPickerViewModel(false, true, true, true);
        colorPickerViewModel.setBlankMode(true);

        colorPickerBinding.setVm(colorPickerViewModel);

        // backgroundColor section logic
        colorPickerLogic = new ColorPickerLogic(
                ivBackgroundColor,
                colorPickerBinding,
                (i, s) -> {
                },
                Color.WHITE);

        // Starts the colour section collapsed. Only opening it calls drawInitialColor, which
        // relies on colorPickerLogic having been built above.
        setBackgroundMenuOpen(false);

        //SETUP CONSTRAINT SECTION

        btnConstraint = root.findViewById(R.id.btn_constraint);
        tvSelectedConstraint = root.findViewById(R.id.tv_constraint_name);
        tvConstraintArrow = root.findViewById(R.id.tv_constraint_arrow);

        btnConstraint.setOnClickListener(v -> {
            setConstraintOpen(!isConstraintOpen);
        });

        // The preset section starts hidden, but its list is still built by the next call.
        setConstraintOpen(false);

        setConstraints(constraintParent);


        return root;
    }

    /**
     * Removes the folder at rootDirectory if it exists, which means onCreateView must already have
     * set rootDirectory.
     */
    public void clearPreviousBlanks(){
        File blankDirectory=new File(rootDirectory);
        if(blankDirectory.exists()){
            blankDirectory.delete();
        }

    }
    /**
     * Shows or hides the preset list; GONE also frees its layout space. The arrow shows a down
     * caret when open and an up caret when closed.
     */
    private void setConstraintOpen(boolean open) {
        this.isConstraintOpen = open;
        if (open) {
            tvConstraintArrow.setText(R.string.icon_carret_down);
            constraintParent.setVisibility(View.VISIBLE);
        } else {
            tvConstraintArrow.setText(R.string.icon_carret_up);
            constraintParent.setVisibility(View.GONE);
        }
    }

    /**
     * Opening the section also asks colorPickerLogic to draw its current colour into the picker.
     */
    private void setBackgroundMenuOpen(boolean open) {
        this.isBackgroundColorOpen = open;
        if (open) {
            backgroundColorArrow.setText(R.string.icon_carret_down);
            colorPickerBinding.colorPickerSection.setVisibility(View.VISIBLE);
            colorPickerLogic.drawInitialColor();
        } else {
            backgroundColorArrow.setText(R.string.icon_carret_up);
            colorPickerBinding.colorPickerSection.setVisibility(View.GONE);
        }
    }

    private void setTransparent(boolean transparent) {
        this.isTransparent = transparent;
        if (transparent) {
            transparentIcon.setText(R.string.icon_check_circle);
            transparentIcon.setTextColor(ContextCompat.getColor(EvvivikApplication.getInstance(), R.color.authEvvivikBlue));
        } else {
            transparentIcon.setText(R.string.icon_circle);
            transparentIcon.setTextColor(ContextCompat.getColor(EvvivikApplication.getInstance(), R.color.textColorGrey));
        }
    }

    /**
     * Builds the preset list inside viewParent and keeps the selection in step with whichever item
     * the snap helper settles on.
     */
    public void setConstraints(ViewGroup viewParent) {
        final Context context = viewParent.getContext();

        // attachToRoot is true, so the inflated section is added to viewParent directly.
        ConstraintSectionBinding constraintSectionBinding = ConstraintSectionBinding.inflate(getLayoutInflater(), viewParent, true);

        ExpandableListViewModel expandableListVM = new ExpandableListViewModel();
        expandableListVM.setConstraints(blankConstraintManager.getConstraintsAsString());
        constraintSectionBinding.setExpandableListVM(expandableListVM);
        constraintSectionBinding.setVm(colorPickerViewModel);

        final ListRecyclerView listRecyclerView = constraintSectionBinding.constraints;

        // The padding, applied to the top and bottom, is half the difference between the section
        // height and the item height, so the first and last items can sit centred. For example, a
        // 200 px section with 60 px items gives 70 px.
        final int paddingLeftRight = (context.getResources().getDimensionPixelSize(R.dimen.crop_constraints_section_height) - context.getResources().getDimensionPixelSize(R.dimen.effect_item_height)) / 2;
        listRecyclerView.setPadding(
                0,
                paddingLeftRight,
                0,
                paddingLeftRight);
        // Lets items draw inside that padding while they scroll.
        listRecyclerView.setClipToPadding(false);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        listRecyclerView.setLayoutManager(linearLayoutManager);
        listRecyclerView.setHasFixedSize(true);

        final SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(listRecyclerView);

        // Selects position 0 100 ms later through the current thread's looper; if the list has no
        // items by then, setSelectedForPosition does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setSelectedForPosition(listRecyclerView, 0, true);
            }
        }, 100);

        listRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only the settled scroll state is handled, so a fling updates the selection once,
                // for the item it stops on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(linearLayoutManager);

                    if (snapView == null) {
                        return;
                    }

                    final int position = linearLayoutManager.getPosition(snapView);
                    // The snapped item is selected again on every stop. The previous item is
                    // cleared only when the position has actually changed.
                    setSelectedForPosition(listRecyclerView, position, true);
                    if (position == lastConstraintPosition) {
                        return;
                    }

                    setSelectedForPosition(listRecyclerView, lastConstraintPosition, false);
                    lastConstraintPosition = position;
                }
            }
        });
    }

    /**
     * Marks or unmarks one ConstraintItem and refreshes its row. When selecting, it shows the
     * preset's name and copies the preset's size into the fields; other item types are ignored.
     * Position 0 updates only the label and leaves typed sizes alone. Each setText passes through
     * the field watchers, so preset sizes are clamped to Texture.maxSize.
     */
    private void setSelectedForPosition(ListRecyclerView listRecyclerView, int position, boolean select) {
        final List items = listRecyclerView.getItems();

        if (items == null) {
            return;
        }

        final Object object = items.get(position);

        if (object instanceof ExpandableListViewModel.ConstraintItem) {
            ExpandableListViewModel.ConstraintItem item = (ExpandableListViewModel.ConstraintItem) object;
            item.setSelected(select);
            listRecyclerView.getAdapter().notifyItemChanged(position);

            // Looks the preset up in blankConstraintManager by the item's display name.
            BlankConstraint constraint = blankConstraintManager.withName(item.getName());
            if(select) {
                tvSelectedConstraint.setText(constraint.getName());
                if(position!=0) {
                    widthEditText.setText(constraint.getWidth() + "");
                    heightEditText.setText(constraint.getHeight() + "");
                }
            }
        }
    }

    @Override
    public void onPause() {
        // clear rather than dispose keeps the container usable, so createBlank can add work after
        // the fragment resumes. Any blank still being drawn is cancelled, and its callbacks do not
        // run.
        compositeDisposable.clear();
        super.onPause();
    }

    /**
     * Reads both sizes, treating unparseable text as 0, and accepts them only if each is at least
     * 150; smaller values show an error dialog that cannot be cancelled. Valid sizes are rendered
     * and saved off the main thread, and then the editor is opened on the saved file.
     */
    public void createBlank() {

        int width;
        try {
            width = Integer.parseInt(widthEditText.getText().toString());

        } catch (Exception e) {
            e.printStackTrace();
            width = 0;
        }

        int height;
        try {
            height = Integer.parseInt(heightEditText.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            height = 0;
        }

        if (width >= 150 && height >= 150) {
            // The file name is the current time in milliseconds, with no extension, placed under
            // rootDirectory.
            String imagePath = rootDirectory + "/" + new Date().getTime();
            // The lambdas capture these copies because width and height are reassigned in their
            // catch blocks and so are not effectively final.
            int blankWidth = width;
            int blankHeight = height;
            // defer runs the drawing only at subscription, so the work happens on the computation
            // scheduler. doOnSubscribe fires on the thread calling subscribe, which shows progress
            // right away. An ARGB_8888 bitmap takes 4 bytes per pixel, so 4096x4096 needs 64 MiB.
            compositeDisposable.add(Completable.defer(() -> {
                Bitmap blank = Bitmap.createBitmap(blankWidth, blankHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(blank);
                // isTransparent and the picker colour are read when the work runs, not at the
                // moment OK was pressed.
                if (isTransparent) {
                    canvas.drawColor(Color.TRANSPARENT);
                } else {
                    canvas.drawColor(colorPickerLogic.getColor());
                }

                ImageRepository.save(blank,
                        imagePath,
                        Bitmap.CompressFormat.PNG, 100);
                return Completable.complete();
            })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(subscription -> EventUtils.showProgress())
                    .subscribe(() -> {
                        // Runs on the main thread because of observeOn; the progress shown at
                        // subscription is hidden before the editor starts.
                        Intent intent = EditImageActivityManager.intentToStartFromImagePath(getContext(), new ImageIntentModel.Builder()
                                .setImagePath(imagePath)
                                .setPathSource(PathSource.STORAGE)
                                .create());

                        EventUtils.hideProgress();

                        startActivity(intent);
                        // Gives the entering activity no animation and fades out the one being
                        // left.
                        getActivity().overridePendingTransition(0, R.anim.fade_out);
                    }, (throwable -> {
                        // Failures are only logged: the progress indicator is hidden and the user
                        // stays on this screen.
                        throwable.printStackTrace();
                        EventUtils.hideProgress();
                    })));
        } else {

            new AlertDialog.Builder(getActivity())
                    .setTitle("Error")
                    .setMessage("Minimum height and width is 150")
                    .setPositiveButton("Ok", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    })
                    .setCancelable(false)
                    .show();
        }

    }


}
