/*
 * Passes a project path and its edit mode between screens as an immutable Parcelable. Builder
 * supplies TYPE.DEFAULT when no mode is set, and CREATOR rebuilds a model from a Parcel written by
 * writeToParcel.
 */
package com.evvivik.evvivik.navigation.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.briravio.evvivik.project.edit.EditProject.TYPE;

public class ProjectIntentModel implements Parcelable {

    private final String projectPath;
    private final TYPE mode;

    private ProjectIntentModel(final String projectPath, TYPE mode) {
        this.projectPath = projectPath;
        this.mode = mode;
    }

    /**
     * Reads the path and then the mode, the same order writeToParcel writes them; swapping either
     * side breaks the cast.
     */
    protected ProjectIntentModel(Parcel in) {
        projectPath = in.readString();
        mode = (TYPE) in.readSerializable();
    }

    public String getProjectPath() {
        return projectPath;
    }

    public TYPE getMode() {
        return mode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(projectPath);
        dest.writeSerializable(mode);
    }

    public static final Creator<ProjectIntentModel> CREATOR = new Creator<ProjectIntentModel>() {
        @Override
        public ProjectIntentModel createFromParcel(Parcel in) {
            return new ProjectIntentModel(in);
        }

        @Override
        public ProjectIntentModel[] newArray(int size) {
            return new ProjectIntentModel[size];
        }
    };

    public static class Builder {

        private String projectPath;
        /**
         * Used when setMode is never called; projectPath stays null unless set.
         */
        private TYPE mode = TYPE.DEFAULT;

        public Builder setProjectPath(String projectPath) {
            this.projectPath = projectPath;
            return this;
        }

        public Builder setMode(TYPE mode) {
            this.mode = mode;
            return this;
        }

        public ProjectIntentModel create() {
            return new ProjectIntentModel(projectPath, mode);
        }
    }
}
