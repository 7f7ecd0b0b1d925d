/*
 * Tracks in-flight HTTP callbacks in a static list so they can be cancelled together. Each request
 * adds itself in onStart and removes itself on success, failure or cancellation. cancelAll only
 * sets each pending request's cancelled flag and empties the list, so subclasses must check
 * isCancelled themselves.
 */
package com.valdevel.sdk.store;

import com.valdevel.sdk.utils.Logger;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;
import com.valdevel.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

public class TrackedRequest extends RequestCallBack {
	/**
	 * volatile, so a flag set by cancel on one thread is visible to callbacks running on another.
	 */
	private volatile boolean cancelled = false;
	
	/**
	 * Shared by all instances. Membership uses equals, so register skips entries already present
	 * and unregister skips entries that are absent.
	 */
	private static ArrayList<TrackedRequest> pendingRequests = new ArrayList<TrackedRequest>();
	
	private static void register(TrackedRequest req){
		try{
			if(null!=req && !pendingRequests.contains(req)){
				pendingRequests.add(req);
			}			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private static void unregister(TrackedRequest req){
		try{
			if(null!=req && pendingRequests.contains(req)){
				pendingRequests.remove(req);
			}			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void cancelAll(){
		// cancel only sets a flag, so the list is not changed while this loop iterates over it.
		for(TrackedRequest req: pendingRequests){
			if(null!=req){
				req.cancel();
			}
		}
		pendingRequests.clear();
	}

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("", "req: \n" + this.getRequestUrl());
        
        register(this);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }

    @Override
    public void onFailure(HttpException ex, String msg) {    
    	unregister(this);
    }

    @Override
    public void onSuccess(ResponseInfo result) {
    	unregister(this);
    }

    public void logFailure(String tag, HttpException ex, String msg) {
        Logger.debug("", "req fail " + tag + ": \n" + msg);
        ex.printStackTrace();
    }

    public void logResult(String tag, ResponseInfo result) {
        Logger.debug("", "req result " + tag + ": \n" + result.result);
    }
    
    public void cancel(){
    	cancelled = true;
    }
    
    protected boolean isCancelled(){
    	return this.cancelled;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        
        unregister(this);
    }  
}
