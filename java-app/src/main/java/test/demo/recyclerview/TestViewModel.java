/*
 * Model type for the demo list, with all behaviour inherited.
 */
package test.demo.recyclerview;

import com.pc.recyclerview.base.BaseAdapterModel;

public class TestViewModel extends BaseAdapterModel {
}
