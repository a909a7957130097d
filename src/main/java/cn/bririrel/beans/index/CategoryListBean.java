/*
 * Pairs a category title with the address of its list; both are fixed by the constructor and only
 * read afterwards.
 */
package cn.bririrel.beans.index;

public class CategoryListBean {
	private String title;
	private String listUrl;

	public CategoryListBean(String title, String listUrl) {
		this.title = title;
		this.listUrl = listUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getListUrl() {
		return listUrl;
	}
}
