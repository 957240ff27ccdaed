/*
 * Gets a database helper through DatabaseOpenHelper.getDataHelper when built and offers add,
 * query, update and delete calls for Person records.
 */
package com.tv.topnews.db;

import android.content.Context;

import com.tv.topnews.bean.Person;

public class PersonDao {
	
	private DatabaseOpenHelper helper;
	public PersonDao(Context context){
		helper = DatabaseOpenHelper.getDataHelper(context);
	}
	
	public boolean addPerson(Person person){
		return false;
	}
	
	public void queryPerson(int pid){
		
	}
	
	public boolean updatePerson(int pid){
		return false;
	}
	
	public boolean delPerson(int pid){
		return false;
	}
}
