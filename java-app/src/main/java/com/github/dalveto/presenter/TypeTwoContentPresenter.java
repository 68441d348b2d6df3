package com.github.dalveto.presenter;

/** Presenter for a poster tile (as TypeSevenContentPresenter3). */
public class TypeTwoContentPresenter extends TypeSevenContentPresenter3 {
}
