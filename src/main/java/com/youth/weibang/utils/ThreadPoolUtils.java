/*
 * Provides one process-wide executor behind a singleton that is created lazily. getInstance uses
 * double-checked locking on a volatile field so that only one instance is built. The constructor
 * starts with a cached pool, and initExecutor can later replace it with a fixed-size pool or a
 * single-thread executor. execute hands each runnable to whichever executor is current when it is
 * called.
 */
package com.youth.weibang.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import timber.log.Timber;

/*
 * 多线程库
 * 
 * 1、创建对象
 * 
 * ThreadPoolUtils thread = ThreadPoolUtils.getInstance(); //获取单例对象
 * 
 * 2、初始化对象
 * 
 * 	  参数一表示:线程池类型：（0 创建一个可重用固定线程数的线程池 
 * 					   1 创建一个可缓存的线程池。
 * 					   2 创建单个线程化的Executor。）
 * 	  参数二表示(仅对0有效):线程池中的线程个数
 * 
 * thread.initExecutor(0, 2); 
 * 
 * 3、执行多线程
 * 
 * thread.execute(new Runnable() {
 * 		@Override
 *		public void run() {
 *       
 *      }
 * });
 */
public final class ThreadPoolUtils {

    /**
     * volatile makes the fully built instance visible to threads that skip the synchronized block.
     */
    private static volatile ThreadPoolUtils instance = null;
    private        ExecutorService executor;


    private ThreadPoolUtils() {
        // Type 1 ignores corePoolSize, so 0 is passed.
        initExecutor(1, 0);
    }

    public static ThreadPoolUtils getInstance(){
         if(instance==null){
        	 Timber.i("ThreadPoolUtils >>> getInstance instance == null");
        	 synchronized (ThreadPoolUtils.class) {
        		if(instance==null){
        			instance = new ThreadPoolUtils();
        		}
        	 }
         }
         return instance;
    }

    public void initExecutor(int type, int corePoolSize) {

        // newScheduledThreadPool rejects a negative corePoolSize, so negative sizes fail here for
        // every type.
        ScheduledExecutorService scheduleThreadPool = Executors.newScheduledThreadPool(corePoolSize);

        // Type 0 needs corePoolSize of at least 1, since newFixedThreadPool rejects 0; a type
        // other than 0, 1 or 2 keeps the current executor.
        switch (type) {
            case 0:
                // 创建一个可重用固定线程数的线程池
                executor = Executors.newFixedThreadPool(corePoolSize);
                break;

            case 1:
                // 创建一个可缓存的线程池。调用execute()将重用以前构造的线程（如果线程可用）。
                // 如果没有可用的线程，则创建一个新线程并添加到池中。终止并从缓存中移除那些已有 60
                // 秒钟未被使用的线程。因此，长时间保持空闲的线程池不会使用任何资源。
                executor = Executors.newCachedThreadPool();
                break;

            case 2:
                // 创建单个线程化的Executor。
                executor = Executors.newSingleThreadExecutor();
                break;
        }
    }

    public void execute(Runnable runnable){
    	// executor is set by the constructor before getInstance can return the instance, so it is
    	// not null here.
    	executor.execute(runnable);
    }
}
