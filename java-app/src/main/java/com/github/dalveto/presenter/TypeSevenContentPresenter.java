package com.github.dalveto.presenter;

/** Presenter for a poster card of a type-seven row (as TypeSevenContentPresenter3). */
public class TypeSevenContentPresenter extends TypeSevenContentPresenter3 {
}
