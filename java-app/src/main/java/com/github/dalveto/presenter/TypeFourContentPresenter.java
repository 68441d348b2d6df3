package com.github.dalveto.presenter;

/** Presenter for a poster tile with its text (as TypeFourContentPresenter1). */
public class TypeFourContentPresenter extends TypeFourContentPresenter1 {
}
