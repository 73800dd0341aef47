/*
 * Stores a bookmarked article as a Collect record through afinal's FinalDb, reached through a
 * single lazily created instance.
 */
package com.bm.futuretechcity.db;

import android.content.Context;

import com.bm.futuretechcity.bean.Collect;

import net.tsz.afinal.FinalDb;

public class BmDbHelp {
	
	private static BmDbHelp instance = null;
	
	public static BmDbHelp getInstance(){
		if(instance == null){
			instance = new BmDbHelp();
		}
		return instance;
	}
	
	public void addCollect(Context context,String type_From,String articleId,String title,String type_To){
		// A FinalDb is obtained from the given context on every call. The source type goes into
		// sourceId and the target type into type.
		FinalDb db = FinalDb.create(context);
		Collect info = new Collect();
		info.setArticleId(articleId);
		info.setSourceId(type_From);
		info.setTitle(title);
		info.setType(type_To);
		db.save(info);
		
	}

}
