/*
 * Chooses a Leanback presenter from two tables: a plain map from item class to presenter, and a
 * map for row classes keyed by the presenter class of the row's items. getPresenter tries the row
 * table first and falls back to the plain map. getPresenters returns each registered presenter
 * once, in the order it was first added.
 */
package com.github.dalveto.base;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks a presenter by the item's class; list rows are told apart by the presenter class of their
 * items' adapter.
 */
public class BasePresenterSelector extends PresenterSelector {
    private final List<Presenter> presenters = new ArrayList<>();
    private final Map<Class<?>, Presenter> byClass = new HashMap<>();
    private final Map<Class<?>, Map<Class<?>, Presenter>> rowsByItemPresenter = new HashMap<>();

    public void addClassPresenter(Class<?> cls, Presenter presenter, Class<? extends Presenter> itemPresenter) {
        Map<Class<?>, Presenter> m = rowsByItemPresenter.get(cls);
        // The inner map is created on the first registration of a row class. Registering the same
        // item-presenter class again replaces the earlier row presenter.
        if (m == null) rowsByItemPresenter.put(cls, m = new HashMap<>());
        m.put(itemPresenter, presenter);
        // contains compares with equals, so a presenter registered for several classes appears
        // only once in getPresenters.
        if (!presenters.contains(presenter)) presenters.add(presenter);
    }

    public void addClassPresenter(Class<?> cls, Presenter presenter) {
        byClass.put(cls, presenter);
        if (!presenters.contains(presenter)) presenters.add(presenter);
    }

    @Override
    public Presenter getPresenter(Object item) {
        Map<Class<?>, Presenter> m = rowsByItemPresenter.get(item.getClass());
        if (m != null && item instanceof ListRow) {
            ObjectAdapter adapter = ((ListRow) item).getAdapter();
            // Only the first item decides the row's presenter. An empty row passes null to the
            // adapter's getPresenter instead.
            Presenter itemPresenter = adapter.getPresenter(adapter.size() > 0 ? adapter.get(0) : null);
            Presenter p = m.get(itemPresenter.getClass());
            if (p != null) return p;
        }
        // This is reached when no row entry matched. It returns null for a class that was never
        // registered.
        return byClass.get(item.getClass());
    }

    @Override
    public Presenter[] getPresenters() {
        return presenters.toArray(new Presenter[0]);
    }
}
