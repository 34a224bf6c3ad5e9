/*
 * Describes one replaceable sound: its type, name, built-in sound and icon ids, and the entry name
 * from which getFileName derives the path of a user-supplied replacement in
 * AlphabetGameConfig.externalCacheDir. The action state (stopped, playing or recording) is kept
 * here, and each change is shown on currentActionButton's background, so that button has to be
 * assigned before setActionState or setSelected is called.
 */
package com.brarora.customsound;

import android.widget.ImageButton;

import com.brarora.resources.R;
import com.talsara.lib.resources.AlphabetGameConfig;

import java.io.File;

public class ResourceDescriptor {

    private final int resourceType;
    private final String name;
    private final Integer soundId;
    private final Integer iconId;
    private final String resourceEntryName;
    /**
     * Assigned by whoever builds the sound's view; setSelected and setActionState draw on it
     * directly.
     */
    public ImageButton currentActionButton;
    private final boolean resourceTypeSelector;
    private ACTION_STATE actionState;

    public enum ACTION_STATE {STOPPED, PLAYING, RECORDING}

    public ResourceDescriptor(int resourceType, String name, Integer soundId, Integer order, Integer iconId, String resourceEntryName) {
        // The shorter constructor marks the descriptor as not being a resource type selector.
        this(resourceType, name, soundId, order, iconId, resourceEntryName, false);
    }

    public ResourceDescriptor(int resourceType, String name, Integer soundId, Integer order, Integer iconId, String resourceEntryName, boolean resourceTypeSelector) {
        this.resourceType = resourceType;
        this.name = name;
        this.soundId = soundId;
        this.iconId = iconId;
        this.resourceEntryName = resourceEntryName;
        this.resourceTypeSelector = resourceTypeSelector;
    }

    public boolean isResourceTypeSelector() {
        return resourceTypeSelector;
    }

    public String getResourceEntryName() {
        return resourceEntryName;
    }

    public Integer getSoundId() {
        return soundId;
    }

    public Integer getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }

    public int getResourceType() {
        return resourceType;
    }

    private boolean isOverwritten() {
        // A sound counts as replaced only when a cache dir is configured and the file is actually
        // there.
        return AlphabetGameConfig.externalCacheDir != null && new File(getFileName()).exists();
    }

    public String getFileName() {
        // Example: a cache dir of /data/cache and the entry name apple give /data/cache/apple.m4a;
        // with no cache dir the result is null.
        return AlphabetGameConfig.externalCacheDir != null ? AlphabetGameConfig.externalCacheDir + "/" + resourceEntryName + ".m4a" : null;
    }

    public void setSelected(boolean isSelected) {
        // Shows a checked or an outline check box, depending on isSelected.
        Integer selectImgId = isSelected ? R.drawable.ic_check_box_selector : R.drawable.ic_check_box_outline_selector;
        currentActionButton.setBackground(currentActionButton.getContext().getResources().getDrawable(selectImgId));
    }

    public ACTION_STATE getActionState() {
        return actionState;
    }

    public void setActionState(ACTION_STATE actionState) {
        this.actionState = actionState;
        Integer backgroundImgId = null;
        // actionState must not be null, because a switch on a null enum throws
        // NullPointerException after the field has already been set.
        switch (actionState) {
            case STOPPED:
                // A stopped sound that has a replacement file gets its own icon, so replaced
                // sounds stand out in the grid.
                backgroundImgId = isOverwritten() ? R.drawable.ic_pause_circle_overwritten_selector_24dp : R.drawable.ic_play_circle_outline_selector_24dp;
                break;
            case PLAYING:
                backgroundImgId = R.drawable.ic_pause_circle_outline_selector_24dp;
                break;
            case RECORDING:
                backgroundImgId = R.drawable.ic_fiber_manual_record_red_24dp;
                break;
        }
        currentActionButton.setBackground(currentActionButton.getContext().getResources().getDrawable(backgroundImgId));
    }
}
