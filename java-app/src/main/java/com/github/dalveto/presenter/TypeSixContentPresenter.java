package com.github.dalveto.presenter;

/** Presenter for a single-image tile (as TypeSixContentPresenter1). */
public class TypeSixContentPresenter extends TypeSixContentPresenter1 {
}
