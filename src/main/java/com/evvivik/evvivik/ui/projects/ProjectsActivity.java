/*
 * Hosts ProjectsFragment in a data-bound layout, using the binding's root view id as the fragment
 * container.
 */
package com.evvivik.evvivik.ui.projects;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.databinding.ProjectsActivityBind;

public class ProjectsActivity extends AppCompatActivity {
    private ProjectsActivityBind bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bind = DataBindingUtil.setContentView(this, R.layout.activity_projects);

        // Only a fresh start adds the fragment; after recreation the fragment manager restores the
        // existing one, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            ProjectsFragment fragment = ProjectsFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(bind.root.getId(), fragment).commit();
        }

    }
}
