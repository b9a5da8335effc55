/*
 * Bounds a map to maxCapacity entries, evicting the least recently used one; get and put run under
 * one shared lock.
 */
package com.zalmevik.hitv.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LRULinkedHashMap <K, V> extends LinkedHashMap<K, V>  
{
	private   int maxCapacity;  
	private  final Lock lock = new ReentrantLock(); 
	
	private static final float DEFAULT_LOAD_FACTOR = 0.75f;  
	private static final long serialVersionUID = 1L;  
	
	public LRULinkedHashMap(int maxCapacity) {  
		// The true flag turns on access order, so get also reorders entries, which is why get
		// takes the lock as well as put.
		super(maxCapacity, DEFAULT_LOAD_FACTOR, true);  
		this.maxCapacity = maxCapacity;  
	}    

	@Override  
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {  
		// Called by put after each insert; with maxCapacity 2, adding a third key makes size 3 and
		// drops the eldest entry.
		return size() > maxCapacity;  
	}  
	
	public V get(Object key) 
	{
		try 
		{
			lock.lock();
			return super.get(key);
		} catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		} finally
		{
			lock.unlock();
		}
	}  
	
	public V put(K key, V value) 
	{
		try 
		{
			lock.lock();
			return super.put(key, value);
		} catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		} finally
		{
			lock.unlock();
		}
	}  
}
