/*
 * Runs the home screen: a bottom tab bar swaps one fragment at a time into a single container, and
 * a toolbar shows icons chosen by the selected tab. Navigation depth arrives through a LiveData
 * handed to EditFragment; its observer turns each value into navigationLevel, which turns the up
 * arrow on or off and decides what back does. On the projects tab, the share, trash and done icons
 * switch a small state value, refresh the icons and post ProjectStateChangedEvent on EventBus. At
 * a nested level, back posts events instead of changing tab or leaving. setupViews must fill
 * tabBarItems before selectTab walks it.
 */
package com.evvivik.evvivik.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import com.briravio.evvivik.project.base.BaseProject;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.databinding.HomeActivityBind;
import com.evvivik.evvivik.events.CloseFolderEvent;
import com.evvivik.evvivik.events.ProjectStateChangedEvent;
import com.evvivik.evvivik.ui.base.BaseActivity;
import com.evvivik.evvivik.ui.blank.BlankFragment;
import com.evvivik.evvivik.ui.collage.CollageFragment;
import com.evvivik.evvivik.ui.explorers.events.Navigation;
import com.evvivik.evvivik.ui.premium_module.fragment.EvvivikSubscribeFragment;
import com.evvivik.evvivik.ui.projects.ProjectsFragment;
import com.evvivik.evvivik.ui.settings.SettingsActivity;
import com.evvivik.evvivik.util.bindable.GlideApp;
import com.evvivik.evvivik.views.TabBarItem;

import org.greenrobot.eventbus.EventBus;

import evvivik.loadingindicator.EventProgressDelegate;

public class HomeActivity extends BaseActivity
{
    /**
     * Starting value of currentTab before the first selectTab; onBackPressed does nothing for it.
     */
    private static final int TAB_UNKNOWN = -1;


    private HomeActivityBind bind;
    private Toolbar toolbar;

    private TabBarItem[] tabBarItems;

    private EditFragment editFragment;
    private CollageFragment collageFragment;
    private BlankFragment blankFragment;
    private ProjectsFragment projectsFragment;

    /**
     * One less than the last value seen on navigationSubject, or 0 when none is set; for example,
     * 2 gives 1. Only values above 0 show the up arrow and make back post events.
     */
    private int navigationLevel = 0;

    private int currentTab          =   TAB_UNKNOWN;
    /**
     * Projects sub-state: 1000 is normal, 1001 follows share and 1002 follows trash. selectTab,
     * done and back reset it to 1000.
     */
    private int currentTabState     =   1000;

    private EventProgressDelegate eventProgressDelegate;
    /**
     * Given to each new EditFragment; the tab switches here set it to 0, which makes
     * navigationLevel -1 and so counts as top level.
     */
    private MutableLiveData<Integer> navigationSubject = new MutableLiveData<>();

    /**
     * Nothing in this class changes it from 1; onBackPressed sends it with CloseFolderEvent and
     * checks it before finishing.
     */
    private int latestExploreTypeOpened = 1;

    @Override
    protected boolean shouldInitializeImports() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        bind = DataBindingUtil.setContentView(this, R.layout.activity_home);
        // The bundle is null only on a fresh start; after recreation the fragment manager restores
        // its fragment, so adding another would stack a second one.
        if (savedInstanceState == null)
        {
            EditFragment editFragment = EditFragment.newInstance(navigationSubject);
            getSupportFragmentManager().beginTransaction().add(bind.fragmentContainer.getId(), editFragment).commit();
        }
        // Tied to the activity lifecycle, so toolbar updates arrive only while it is at least
        // started.
        navigationSubject.observe(this, this::updateToolbarConfiguration);

        setupViews();

        // Opens on the edit tab (100), and the icons match it.
        selectTab(100);
        setupToolbarButtons(100);

        eventProgressDelegate = new EventProgressDelegate(bind.getRoot().findViewById(R.id.progress), getLifecycle());
    }

    private void updateToolbarConfiguration(Integer level)
    {
        if (level == null)
            navigationLevel = 0;
        else
            navigationLevel = level - 1;
        setToolbar();
    }

    private void setupViews()
    {
        setToolbar();
        setupToolbarButtonsActions();

        // The order matters: onBackPressed clicks tabBarItems[0] to return to the edit tab.
        tabBarItems = new TabBarItem[]{bind.editButton, bind.collageButton, bind.layoutsButton, bind.blankButton,
                bind.projectsButton};

        for (int i = 0; i < tabBarItems.length; i++)
            tabBarItems[i].setOnClickListener(v -> {

                int selectedType = ((TabBarItem) v).getType();
                // Tapping the tab that is already selected keeps its fragment and state.
                if (selectedType == currentTab)
                    return;
                // selectTab resets currentTabState to 1000 before any setupToolbarButtons call
                // below reads it.
                selectTab(selectedType);

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                switch (selectedType)
                {
                    case 100:
                    {
                        // Each switch builds a new fragment, so a tab's contents are not kept
                        // across switches.
                        editFragment = EditFragment.newInstance(navigationSubject);
                        fragmentTransaction.replace(bind.fragmentContainer.getId(), editFragment).commit();
                        setupToolbarButtons(100);
                        getAnalyticsManager().setScreen(this, "Gallery");
                        break;
                    }

                    case 101:
                    {
                        navigationSubject.setValue(0);
                        collageFragment = CollageFragment.newInstance();
                        fragmentTransaction.replace(bind.fragmentContainer.getId(), collageFragment).commit();
                        setupToolbarButtons(101);
                        getAnalyticsManager().setScreen(this, "Collage");
                        break;
                    }

                    case 103:
                    {
                        navigationSubject.setValue(0);
                        blankFragment = BlankFragment.newInstance();
                        fragmentTransaction.replace(bind.fragmentContainer.getId(), blankFragment).commit();
                        setupToolbarButtons(103);
                        getAnalyticsManager().setScreen(this, "Blank");
                        break;
                    }

                    case 104:
                    {
                        navigationSubject.setValue(0);
                        projectsFragment = ProjectsFragment.newInstance();
                        fragmentTransaction.replace(bind.fragmentContainer.getId(), projectsFragment).commit();
                        setupToolbarButtons(104);
                        getAnalyticsManager().setScreen(this, "Projects");
                        break;
                    }
                }
            });
    }

    /**
     * Runs again on every level change, so the action bar is set again and the up arrow follows
     * navigationLevel.
     */
    private void setToolbar()
    {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_24dp);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(navigationLevel > 0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(navigationLevel > 0);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
    }

    private void setupToolbarButtonsActions()
    {
        findViewById(R.id.settings_icon).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(HomeActivity.this, SettingsActivity.class));
            }
        });

        // For tabs 100 and 101, setupToolbarButtons replaces this listener with one that opens the
        // subscribe fragment.
        findViewById(R.id.notification_icon).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            }
        });

        findViewById(R.id.share_icon).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                Log.d("HomeActivity", "here 200");
                // The field is set only once the projects tab has been opened, and it keeps that
                // fragment after the user leaves the tab.
                if (HomeActivity.this.projectsFragment == null)
                    return;
                // no projects
                if (HomeActivity.this.projectsFragment.isEmpty())
                {
                    Toast.makeText(HomeActivity.this, "There are no projects to share!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Enters share selection; setupToolbarButtons then hides share and trash and shows
                // done.
                currentTabState = 1001;

                // change the state of the buttons
                setupToolbarButtons(104);

                // post the new state
                EventBus.getDefault().post(new ProjectStateChangedEvent(currentTabState));
            }
        });

        findViewById(R.id.trash_icon).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (HomeActivity.this.projectsFragment == null)
                    return;
                if (HomeActivity.this.projectsFragment.isEmpty())
                {
                    Toast.makeText(HomeActivity.this, "There are no projects to delete!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Enters delete selection, with the same icon swap as share.
                currentTabState = 1002;

                // change the state of the buttons
                setupToolbarButtons(104);

                // post the new state
                EventBus.getDefault().post(new ProjectStateChangedEvent(currentTabState));
            }
        });

        findViewById(R.id.done_icon).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Done leaves either selection mode and shows share and trash again.
                currentTabState = 1000;

                // change the state of the buttons
                setupToolbarButtons(104);

                // post the new state
                EventBus.getDefault().post(new ProjectStateChangedEvent(currentTabState));
            }
        });
    }

    /**
     * type is a tab number; for 104 the icons depend on currentTabState, so callers set the state
     * first. A type not listed, or a state other than 1000–1002, leaves visibility unchanged.
     */
    private void setupToolbarButtons(int type)
    {
        switch (type)
        {
            // Edit and collage share one layout: only settings shows, and the hidden notification
            // icon gets a new click listener.
            case 100:
            case 101:
            {
                findViewById(R.id.settings_icon).setVisibility(View.VISIBLE);
                findViewById(R.id.notification_icon).setVisibility(View.GONE);
                findViewById(R.id.notification_icon).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                         EvvivikSubscribeFragment.startFragment(HomeActivity.this, null);
                    }
                });
                findViewById(R.id.share_icon).setVisibility(View.GONE);
                findViewById(R.id.trash_icon).setVisibility(View.GONE);
                findViewById(R.id.done_icon).setVisibility(View.GONE);
                break;
            }

            // Blank hides every toolbar icon.
            case 103:
            {
                findViewById(R.id.settings_icon).setVisibility(View.GONE);
                findViewById(R.id.notification_icon).setVisibility(View.GONE);
                findViewById(R.id.share_icon).setVisibility(View.GONE);
                findViewById(R.id.trash_icon).setVisibility(View.GONE);
                findViewById(R.id.done_icon).setVisibility(View.GONE);
                break;
            }

            case 104:
            {
                findViewById(R.id.settings_icon).setVisibility(View.GONE);
                findViewById(R.id.notification_icon).setVisibility(View.GONE);
                switch (currentTabState)
                {
                    case 1000:
                        findViewById(R.id.share_icon).setVisibility(View.VISIBLE);
                        findViewById(R.id.trash_icon).setVisibility(View.VISIBLE);
                        findViewById(R.id.done_icon).setVisibility(View.GONE);
                        break;
                    case 1001:
                    case 1002:
                        findViewById(R.id.share_icon).setVisibility(View.GONE);
                        findViewById(R.id.trash_icon).setVisibility(View.GONE);
                        findViewById(R.id.done_icon).setVisibility(View.VISIBLE);
                        break;
                }
                break;
            }
        }
    }

    /**
     * Marks the item whose hasType matches as selected and greys all the others. It also resets
     * the projects sub-state, so a new tab always starts in normal mode.
     */
    private void selectTab(int type)
    {
        currentTab = type;
        currentTabState = 1000;
        // noinspection DEPRECATION
        for (int i = 0; i < tabBarItems.length; i++)
            if (tabBarItems[i].hasType(type))
            {
                // getColor(int) is deprecated, hence the suppression above; the same selector
                // color is used for text and icon.
                tabBarItems[i].setTextColor(getResources().getColor(R.color.tab_icon_selector));
                tabBarItems[i].setIconColor(getResources().getColor(R.color.tab_icon_selector));
                tabBarItems[i].showIndicator();
            }
            else
            {
                // Every unselected tab uses this grey for text and icon.
                tabBarItems[i].setTextColor(Color.parseColor("#5E6874"));
                tabBarItems[i].setIconColor(Color.parseColor("#5E6874"));
                tabBarItems[i].hideIndicator();
            }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on every resume, including the first one just after onCreate.
        BaseProject.clearProjects();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /** The projects' share chooser is started from this activity; its result goes on to ProjectsFragment. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Passed on only if the projects tab has been opened at least once.
        super.onActivityResult(requestCode, resultCode, data);
        if (projectsFragment != null)
            projectsFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        // At a nested level, back is handled by the open tab instead of the activity.
        if (navigationLevel > 0)
        {
            switch (currentTab)
            {
                case TAB_UNKNOWN: {break;}
                case 100:
                {
                    // On the edit tab, CloseFolderEvent is posted before the Navigation.Back
                    // event.
                    EventBus.getDefault().post(new CloseFolderEvent(latestExploreTypeOpened));
                    EventBus.getDefault().post(new Navigation.Back());
                    break;
                }

                case 104:
                {
                    // On the projects tab, back leaves share or delete mode; the extra true flag
                    // marks that the reset came from back.
                    currentTabState = 1000;

                    // change the state of the buttons
                    setupToolbarButtons(104);

                    // post the new state
                    EventBus.getDefault().post(new ProjectStateChangedEvent(currentTabState,
                            true));
                    break;
                }
            }
        }
        else
        {
            // At top level on any other tab, back acts as a tap on the edit tab: it selects it and
            // replaces the fragment, without leaving the activity.
            if (currentTab != 100)
                tabBarItems[0].callOnClick();
            else
            {
                // On the edit tab at top level, the base handler runs here and once more below
                // while latestExploreTypeOpened is 1.
                if (latestExploreTypeOpened == 1)
                    super.onBackPressed();
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // Unbinds before super.onDestroy, and Glide's memory cache is cleared as the screen goes
        // away.
        bind.unbind();
        GlideApp.get(this).clearMemory();
        super.onDestroy();
    }
}
