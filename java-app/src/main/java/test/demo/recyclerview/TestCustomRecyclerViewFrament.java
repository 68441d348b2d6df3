/*
 * Abstract base for the demo fragments that sets shared list defaults: ten items per page, paged
 * loading, and a scale-in-from-left animation for inserted items, with no header or footer
 * handler.
 */
package test.demo.recyclerview;

import com.pc.recyclerview.animation.ScaleInLeftAnimator;
import com.pc.recyclerview.base.BaseRecyclerViewFragment;

import in.srain.cube.views.ptr.PtrUIHandler;
import com.zalravio.loadmore.LoadMoreUIHandler;

public abstract class TestCustomRecyclerViewFrament extends BaseRecyclerViewFragment {

    @Override
    public LoadMoreUIHandler initFooterViewDefault() {
        //底部
        return null;
    }

    @Override
    public PtrUIHandler initHeaderViewDefault() {
        //头部
        return null;
    }

    /**
     * Subclasses call this first and then override any of these values.
     */
    @Override
    public void initConfig() {
        //每页条数
        setPageSize(10);
        //设置是否是分页请求模式
        setIsMultiPageState(true);

        //下面是添加Item插入的动画
        setItemInsertAnimatorCustom(new ScaleInLeftAnimator());
    }

}
