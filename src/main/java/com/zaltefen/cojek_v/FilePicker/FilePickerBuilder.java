package com.zaltefen.cojek_v.FilePicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Fluent options for {@link FilePickerActivity}, which lets the user pick images with the system
 * picker. Options that belong to a picker UI of its own (preselection, camera tile, GIF filter,
 * folder view, select-all, video) are accepted and have no effect on the system picker.
 */
public class FilePickerBuilder {
    private int maxCount = 1;
    private int theme;
    private String title;

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedFiles) {
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public FilePickerBuilder setActivityTitle(String title) {
        this.title = title;
        return this;
    }

    public FilePickerBuilder enableVideoPicker(boolean enable) {
        return this;
    }

    public FilePickerBuilder enableCameraSupport(boolean enable) {
        return this;
    }

    public FilePickerBuilder showGifs(boolean show) {
        return this;
    }

    public FilePickerBuilder showFolderView(boolean show) {
        return this;
    }

    public FilePickerBuilder enableSelectAll(boolean enable) {
        return this;
    }

    public FilePickerBuilder enableImagePicker(boolean enable) {
        return this;
    }

    public FilePickerBuilder setCameraPlaceholder(int drawableRes) {
        return this;
    }

    /**
     * The picked images come back to the activity's onActivityResult as an ArrayList of file paths
     * under {@link FilePickerActivity#KEY_SELECTED_PHOTOS}.
     */
    public void pickPhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(FilePickerActivity.EXTRA_THEME, theme);
        intent.putExtra(FilePickerActivity.EXTRA_TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }
}
