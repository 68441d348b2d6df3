/*
 * Builds the presenter mapping for the content screen, entirely inside the constructor, through
 * addClassPresenter inherited from BasePresenterSelector. A shared TypeFiveListRowPresenter is
 * registered against ListRow together with fifteen content presenter classes, and a second
 * TypeZeroListRowPresenter is registered with two more. Footer and the three TypeSeven bean
 * classes each map straight to one presenter instance. The selector is fully populated once
 * construction returns.
 */
package com.github.dalveto.content;

import androidx.leanback.widget.ListRow;

import com.github.dalveto.base.BasePresenterSelector;
import com.github.dalveto.bean.Footer;
import com.github.dalveto.bean.TypeSeven;
import com.github.dalveto.bean.TypeSeven1;
import com.github.dalveto.bean.TypeSeven2;
import com.github.dalveto.newFragment.TypeFourNewPresenter;
import com.github.dalveto.newFragment.TypeShopContentPresenter;
import com.github.dalveto.newFragment.TypeSixNewContentPresenter;
import com.github.dalveto.presenter.ImageRowHeaderPresenter;
import com.github.dalveto.presenter.TypeFilmFourContentPresenter;
import com.github.dalveto.presenter.TypeFiveContentPresenter;
import com.github.dalveto.presenter.TypeFooterPresenter;
import com.github.dalveto.presenter.TypeFourContentPresenter;
import com.github.dalveto.presenter.TypeFourContentPresenter1;
import com.alvilor.presenter.TypeOneContentPresenter;
import com.github.dalveto.presenter.TypeSevenContentPresenter3;
import com.github.dalveto.presenter.TypeSevenPresenter;
import com.github.dalveto.presenter.TypeSevenPresenter1;
import com.github.dalveto.presenter.TypeSevenPresenter2;
import com.github.dalveto.presenter.TypeSixContentPresenter;
import com.github.dalveto.presenter.TypeSixContentPresenter1;
import com.github.dalveto.presenter.TypeSixContentPresenter2;
import com.github.dalveto.presenter.TypeThreeContentPresenter;
import com.github.dalveto.presenter.TypeThreeContentPresenter1;
import com.github.dalveto.presenter.TypeThreeContentPresenter2;
import com.github.dalveto.presenter.TypeTwoContentPresenter;
import com.github.dalveto.presenter.TypeZeroContentPresenter;
import com.github.dalveto.presenter.row.TypeFiveListRowPresenter;
import com.github.dalveto.presenter.row.TypeZeroListRowPresenter;

/**
 * Holds no state of its own; everything it knows is registered with the base class in the
 * constructor.
 */
public class ContentPresenterSelector extends BasePresenterSelector {
    /**
     * Two row-presenter instances are created once here and reused for every ListRow entry passed
     * to them, so a setting changed on either one affects every content type registered with it.
     */
    public ContentPresenterSelector() {
        //列表父类
        TypeFiveListRowPresenter listRowPresenter = new TypeFiveListRowPresenter();
        listRowPresenter.setShadowEnabled(false);//去掉边缘阴影
        listRowPresenter.setSelectEffectEnabled(false);//去掉切换的矩形框
        // All display flags are set before the first registration below, since this same object is
        // then passed to each of the following ListRow entries.
        listRowPresenter.setKeepChildForeground(false);
        // Only this row presenter gets ImageRowHeaderPresenter; horizontalListRow below is given
        // no header presenter here.
        listRowPresenter.setHeaderPresenter(new ImageRowHeaderPresenter());

        addClassPresenter(ListRow.class, listRowPresenter, TypeZeroContentPresenter.class);//时间显示
        addClassPresenter(ListRow.class, listRowPresenter, TypeOneContentPresenter.class);//图片显示
        addClassPresenter(ListRow.class, listRowPresenter, TypeTwoContentPresenter.class);//两边图片，中间文本
        addClassPresenter(ListRow.class, listRowPresenter, TypeThreeContentPresenter.class);//三张最大的图
        addClassPresenter(ListRow.class, listRowPresenter, TypeFourContentPresenter.class);//文字上下滚动，背景图
        addClassPresenter(ListRow.class, listRowPresenter, TypeSevenContentPresenter3.class);//出歌相册显示
        addClassPresenter(ListRow.class, listRowPresenter, TypeFilmFourContentPresenter.class);//影视点歌：横向的长条图标显示,带文本
        addClassPresenter(ListRow.class, listRowPresenter, TypeThreeContentPresenter1.class);//两大一小，左边的是动态轮播图，右边的是文字点击
        addClassPresenter(ListRow.class, listRowPresenter, TypeSixContentPresenter1.class);//显示图片，右边文本
        addClassPresenter(ListRow.class, listRowPresenter, TypeThreeContentPresenter2.class);//三个大图批量显示，图片上滚点击文字
        addClassPresenter(ListRow.class, listRowPresenter, TypeFourContentPresenter1.class);
        addClassPresenter(ListRow.class, listRowPresenter, TypeShopContentPresenter.class);//商品中心
        // A second row presenter with the same three flags as the first but no custom header
        // presenter, used only for the two content presenters registered right after it.
        TypeZeroListRowPresenter horizontalListRow = new TypeZeroListRowPresenter();
        horizontalListRow.setShadowEnabled(false);//去掉边缘阴影
        horizontalListRow.setSelectEffectEnabled(false);//去掉切换的矩形框
        horizontalListRow.setKeepChildForeground(false);
        addClassPresenter(ListRow.class, horizontalListRow, TypeFourNewPresenter.class);
        addClassPresenter(ListRow.class, horizontalListRow, TypeSixNewContentPresenter.class);
        // Registration switches back to the first, shared row presenter for the remaining three
        // ListRow content classes.
        addClassPresenter(ListRow.class, listRowPresenter, TypeFiveContentPresenter.class);//水平的列表：视频和轮播图
        addClassPresenter(ListRow.class, listRowPresenter, TypeSixContentPresenter.class);//单图List显示
        addClassPresenter(ListRow.class, listRowPresenter, TypeSixContentPresenter2.class);//文本显示

        // Items that are not ListRow: each of these bean classes maps to one presenter object
        // directly, with no content-presenter class argument.
        addClassPresenter(Footer.class, new TypeFooterPresenter());
        addClassPresenter(TypeSeven.class, new TypeSevenPresenter());
        addClassPresenter(TypeSeven1.class, new TypeSevenPresenter1());
        addClassPresenter(TypeSeven2.class, new TypeSevenPresenter2());
    }
}
