package com.bellalix.template.module.main;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The main page's state: the tab it shows. */
public class MainViewModel extends ViewModel {
    public final MutableLiveData<Integer> currentTab = new MutableLiveData<>();

    /** Starts on the first tab. */
    public void init() {
        currentTab.setValue(0);
    }
}
