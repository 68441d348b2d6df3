package com.quarevex;

import androidx.fragment.app.Fragment;

/** All-songs tab of SpecialClassActivity. */
public class SongClassListFragment extends Fragment {
}
