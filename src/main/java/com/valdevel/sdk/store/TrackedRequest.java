package com.valdevel.sdk.store;

import com.valdevel.sdk.utils.Logger;
import com.valdevel.xutils.b.b;
import com.valdevel.xutils.c.a.d;
import com.valdevel.xutils.c.f;

import java.util.ArrayList;

public class TrackedRequest extends d {
	private volatile boolean cancelled = false;
	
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
		for(TrackedRequest req: pendingRequests){
			if(null!=req){
				req.cancel();
			}
		}
		pendingRequests.clear();
	}

    @Override
    public void a() {
        super.a();
        Logger.debug("", "req: \n" + this.h());
        
        register(this);
    }

    @Override
    public void a(long total, long current, boolean isUploading) {
        super.a(total, current, isUploading);
    }

    @Override
    public void a(b ex, String arg2) {    
    	unregister(this);
    }

    @Override
    public void a(f result) {
    	unregister(this);
    }

    public void logFailure(String tag, b ex, String arg2) {
        Logger.debug("", "req fail " + tag + ": \n" + arg2);
        ex.printStackTrace();
    }

    public void logResult(String tag, f result) {
        Logger.debug("", "req result " + tag + ": \n" + (String) result.a);
    }
    
    public void cancel(){
    	cancelled = true;
    }
    
    protected boolean isCancelled(){
    	return this.cancelled;
    }

    @Override
    public void e() {
        super.e();
        
        unregister(this);
    }  
}
