package com.pc.chui.widget.viewflow;

/**
 * Indicator for a ViewFlow that also receives its view-switch callbacks.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
    
	/**
	 * Set the current ViewFlow. This method is called by the ViewFlow when the 
	 * FlowIndicator is attached to a View.
	 * 
	 * @param view
	 */
	public void setViewFlow(ViewFlow view);

	/**
	 * 当滑动时回调
	 * @param h
	 * @param v
	 * @param oldl
	 * @param oldt
	 */
    public void onScrolled(int h, int v, int oldl, int oldt);

}
