/*
 * Loading waits for two signals that may come in either order: onActivityCreated marks the view as
 * ready, and setUserVisibleHint records whether the page is visible. Both call prepareFetchData,
 * so whichever of the two arrives last triggers fetchData.
 */
package com.github.dalveto.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** Calls fetchData once, when the fragment's view exists and it is first shown. */
public abstract class BaseLazyLoadFragment extends Fragment {
    protected boolean isVisibleToUser;
    protected boolean isViewInitiated;
    protected boolean isDataInitiated;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    public abstract void fetchData();

    protected void prepareFetchData() {
        // The flag is set only after fetchData returns, so a fetchData that throws leaves it false
        // and the next call tries again. Hiding the page never clears it, so showing the page
        // again does not reload.
        if (isVisibleToUser && isViewInitiated && !isDataInitiated) {
            fetchData();
            isDataInitiated = true;
        }
    }
}
