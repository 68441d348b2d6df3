/*
 * Shows nothing: onCreateView builds a bare FrameLayout from the inflater's context instead of
 * inflating a layout.
 */
package com.github.dalveto.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/** A home tab without content of its own (tabs past the known ones): an empty page. */
public class ContentFragment extends Fragment {
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public static ContentFragment newInstance(int position, String tabCode) {
        ContentFragment fragment = new ContentFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("tabCode", tabCode);
        // The values are stored in the argument bundle under the keys "position" and "tabCode", so
        // they are restored when the fragment is re-created.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new empty layout is built on every view creation. It is not added to container,
        // because the fragment manager attaches it.
        return new FrameLayout(inflater.getContext());
    }
}
