package com.calbetor.app;

public interface SuggestAdd {

    void initRewardedVideoAd();

    /*** Part in charge of add management.*/
    void suggestViewAdd();

    void showAddMobWidgets();

    void hideAddMobWidgets();

    void showAdd();

    String getAddMobId();

    int getAddMobMinimum();

    /**
     *  Number of calls needed before the user is invited to view an Add.
     */
    int getAddMobThreshold();
}
