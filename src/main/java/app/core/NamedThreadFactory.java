/*
 * Creates unstarted threads named from a prefix and a per-factory counter that starts at 1. All
 * threads go into one thread group chosen when the factory is built. The public constructor always
 * produces non-daemon threads.
 */
package app.core;

import android.text.TextUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 命名线程工厂，用于创建具有特定名称的线程。
 * 该类实现了ThreadFactory接口，允许我们在创建线程时指定线程的名称。
 */
public final class NamedThreadFactory implements ThreadFactory{
	/**
	 * 是否为守护线程的标志。
	 */
	private  final boolean daemon;
	
	/**
	 * 线程组，用于管理线程。
	 */
	private  final ThreadGroup group;
	
	/**
	 * 线程名的前缀。
	 */
	private  final String  namePrefix;
	
	/**
	 * 线程号计数器，用于生成唯一的线程名。
	 */
	private  final AtomicInteger threadNumber = new AtomicInteger(1);
	
	/**
	 * 线程池号计数器。
	 */
	private  static final AtomicInteger poolNumber      = new AtomicInteger(1);
	
	/**
	 * 创建一个命名线程工厂，线程名前缀为"prefix-thread-"，prefix为空时无前缀。
	 * @param prefix 线程名的前缀。
	 */
	public NamedThreadFactory(String prefix){
		this(prefix,false);
		
	}
	/**
	 * 创建一个命名线程工厂，允许指定线程名的前缀以及是否为守护线程。
	 * @param prefix 线程名的前缀。
	 * @param daemon 是否为守护线程。
	 */
	private  NamedThreadFactory(String prefix, boolean daemon) {
		// Prefix "net" gives the names net-thread-1, net-thread-2 and so on. A null or empty
		// prefix gives just 1, 2.
		namePrefix = TextUtils.isEmpty(prefix) ? "" : prefix + "-" + "thread" + "-";
		this.daemon       = daemon;
		SecurityManager s = System.getSecurityManager();
		// Threads join the security manager's group when one is installed, otherwise the group of
		// the thread that builds the factory.
		group             = (s == null)? Thread.currentThread().getThreadGroup() : s.getThreadGroup();
		
	}
	/**
	 * 创建一个新的线程，未启动。
	 * @param r 要在线程中执行的Runnable任务。
	 * @return 创建的线程。
	 */
	public Thread newThread(Runnable r) {
		final String name   = namePrefix + threadNumber.getAndIncrement();
		// A stack size of 0 asks for the default size.
		Thread       t      = new Thread(group, r, name,0L);
		t.setDaemon(daemon);
		return t;
	}
}
