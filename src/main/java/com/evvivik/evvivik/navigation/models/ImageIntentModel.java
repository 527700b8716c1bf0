/*
 * Carries an image path, its project path, source, edit type and collage flag between screens as
 * an immutable Parcelable. Instances are made with Builder, which fills in TYPE.DEFAULT and false
 * for anything not set, and are rebuilt from a Parcel through CREATOR. writeToParcel and the
 * Parcel constructor must handle the five fields in the same order, because a Parcel is read back
 * by position and not by name.
 */
package com.evvivik.evvivik.navigation.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.briravio.evvivik.project.edit.EditProject.TYPE;
import com.evvivik.evvivik.processing.PathSource;

public class ImageIntentModel implements Parcelable {

    private final String imagePath;
    private final String projectPath;
    private final PathSource pathSource;
    private final TYPE type;
    private final boolean fromCollage;

    private ImageIntentModel(final String path, final String project, final PathSource pathSource, final TYPE type, final boolean fromCollage) {
        this.imagePath = path;
        this.projectPath = project;
        this.pathSource = pathSource;
        this.type = type;
        this.fromCollage = fromCollage;
    }

    /**
     * Reads in exactly the order writeToParcel writes: two strings, two serializables, then an
     * int.
     */
    protected ImageIntentModel(Parcel in) {
        imagePath = in.readString();
        projectPath = in.readString();
        // Both values travel as Serializable, so the cast only holds if the writer put the same
        // types in these slots.
        pathSource = (PathSource) in.readSerializable();
        type = (TYPE) in.readSerializable();
        // The flag is stored as 1 or 0; any value other than 1 reads back as false.
        fromCollage = in.readInt() == 1;
    }

    public String getImagePath() {
        return imagePath;
    }

    public PathSource getPathSource() {
        return pathSource;
    }

    public String getProjectPath() {
        return projectPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
        dest.writeString(projectPath);
        dest.writeSerializable(pathSource);
        dest.writeSerializable(type);
        // Must stay last to match the read order in the Parcel constructor.
        dest.writeInt(fromCollage ? 1 : 0);
    }

    public static final Creator<ImageIntentModel> CREATOR = new Creator<ImageIntentModel>() {
        @Override
        public ImageIntentModel createFromParcel(Parcel in) {
            return new ImageIntentModel(in);
        }

        @Override
        public ImageIntentModel[] newArray(int size) {
            return new ImageIntentModel[size];
        }
    };

    public TYPE getType() {
        return type;
    }

    public boolean isFromCollage() {
        return fromCollage;
    }

    public static class Builder {

        private String imagePath;
        private String projectPath;
        private PathSource pathSource;
        /**
         * Defaults used when the caller never sets them; the two paths and pathSource stay null
         * unless set.
         */
        private TYPE type = TYPE.DEFAULT;
        private boolean fromCollage = false;

        public Builder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public Builder setProjectPath(String projectPath) {
            this.projectPath = projectPath;
            return this;
        }

        public Builder setPathSource(PathSource pathSource) {
            this.pathSource = pathSource;
            return this;
        }

        public Builder setType(TYPE type) {
            this.type = type;
            return this;
        }

        public Builder setFromCollage(boolean fromCollage) {
            this.fromCollage = fromCollage;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new model from the builder's current
         * values.
         */
        public ImageIntentModel create() {
            return new ImageIntentModel(imagePath, projectPath, pathSource, type, fromCollage);
        }
    }
}
