package com.bm.futuretechcity.deleteview;

/**
 * The menu creator.
 */
public interface SwipeMenuCreator {

	/**
	 * Implementations fill the given menu with the items it should show.
	 */
	void create(SwipeMenu menu);
}
