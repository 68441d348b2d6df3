package com.github.dalveto.presenter;

/** Presenter for a large poster tile (as TypeThreeContentPresenter1). */
public class TypeThreeContentPresenter extends TypeThreeContentPresenter1 {
}
