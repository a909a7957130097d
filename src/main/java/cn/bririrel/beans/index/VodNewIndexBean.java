/*
 * Holds a video index as a list of categories; callers fill it by adding to the live list the
 * getter returns, which starts empty.
 */
package cn.bririrel.beans.index;

import java.util.ArrayList;
import java.util.List;

public class VodNewIndexBean {
	private List<CategoryListBean> mCategoryListBeans = new ArrayList<CategoryListBean>();

	public List<CategoryListBean> getmCategoryListBeans() {
		return mCategoryListBeans;
	}
}
