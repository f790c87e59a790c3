/*
 * Handles packages on the device: it installs an APK file, uninstalls a package, checks whether
 * one is installed, finds a process name by pid and launches an activity. Install and the non-root
 * uninstall only start a system activity, so their true result means the request was shown, not
 * that it finished. The shell paths run "su" or "am", block in waitFor until the process exits,
 * then map the exit code through returnResult, where only 0 counts as success. Every failure in
 * those paths is caught, printed and returned as false.
 */
package com.nornezo.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.io.PrintWriter;
import java.util.List;

public class ApkControlHelper 
{
	private static ApkControlHelper mInstance = null;	
	private Context mContext = null;
	
	public ApkControlHelper(Context context)
	{
		mContext = context;
	}
	
	/**
	 * The first Context passed is kept for the life of the process, and Context arguments on later
	 * calls are ignored. Because the constructor is public, separate instances can also be
	 * created.
	 */
	public static synchronized ApkControlHelper getInstance(Context context)
	{
		if(mInstance == null)
		{
			mInstance = new ApkControlHelper(context);
		}
		return mInstance;
	}
	
	public boolean install(String path)
	{
		File apkfile = new File(path);
		// A missing file returns false before any intent is sent.
		if (!apkfile.exists()) 
		{
			return false;
		} 
		
		Intent i = new Intent();  
	    i.setAction("android.intent.action.VIEW");  
	    i.addCategory("android.intent.category.DEFAULT");  
	    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	    i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
	    mContext.startActivity(i);
		
		return true;
		
	}
	
	public boolean uninstall(String packagename)
	{
		boolean success = false;
		// The root check starts a su process on every call and blocks until it exits.
		if(hasRootPerssion())
		{
			success = clientUninstall(packagename);
		}
		else
		{
			Uri packageUri = Uri.parse("package:" + packagename);   
	        Intent i = new Intent(Intent.ACTION_DELETE, packageUri);   
	        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	        mContext.startActivity(i); 
	        
	        // Set as soon as the delete dialog is started, whatever the user then chooses.
	        success = true;
		}

		return success;
	}
	
	public boolean isAppInstalled(String packagename) 
	{
		PackageInfo packageInfo;
		try
		{
			// A NameNotFoundException is the only "not installed" signal; flags 0 requests no
			// extra package detail.
			packageInfo = mContext.getPackageManager().getPackageInfo(packagename, 0);
		}catch (PackageManager.NameNotFoundException e)
		{  
			packageInfo = null;
        }
		
		if(packageInfo == null)
		{
			return false;
		}
		else
		{
			return true;
		}

	}
	
	/**
	 * Returns null when the running-process list is null or no entry has this pid.
	 */
	public String getProcessName(int pid)
	{
		ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);  
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();  
        if (infos != null)
        {
	        for (ActivityManager.RunningAppProcessInfo processInfo : infos) 
	        {  
	            if (processInfo.pid == pid)
	            {  
	                return processInfo.processName;            
	            }            
	        }
        }
        return null;  

	}
	
	private static boolean hasRootPerssion() 
	{
		boolean res = false;
		Process process = null;
		PrintWriter os = null;

		try 
		{
			process = Runtime.getRuntime().exec("su");
			// Closing stdin without writing any command ends the su shell at once, so its exit
			// code shows only whether su ran and was granted.
			os = new PrintWriter(process.getOutputStream());
			os.flush();
			os.close();
			int exitValue = process.waitFor();

			res = returnResult(exitValue);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		} 
		finally
		{
			if (process != null) 
			{
				process.destroy();
			}
		}

		return res;
	}

	private static boolean clientInstall(String apkPath)
	{
		boolean res = false;
		Process process = null;
		PrintWriter os = null;

		try 
		{
			process = Runtime.getRuntime().exec("su");
			os = new PrintWriter(process.getOutputStream());

			// The path is quoted in both commands; "-r" lets pm replace an already installed
			// package.
			os.println("chmod 777 "+ shellQuote(apkPath));		
			os.println("export LD_LIBRARY_PATH=/vendor/lib:/system/lib");		
			os.println("pm install -r " + shellQuote(apkPath));
			

			os.flush();
			os.close();
			int exitValue = process.waitFor();

			res = returnResult(exitValue);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
		finally
		{
			if (process != null) 
			{
				process.destroy();
			}
		}

		return res;
	}

	private static boolean clientUninstall(String packageName) 
	{
		boolean res = false;
		Process process = null;
		PrintWriter os = null;

		try 
		{
			process = Runtime.getRuntime().exec("su");
			os = new PrintWriter(process.getOutputStream());

			os.println("LD_LIBRARY_PATH=/vendor/lib:/system/lib ");
			os.println("pm uninstall " + shellQuote(packageName));

			os.flush();
			os.close();
			int exitValue = process.waitFor();

			res = returnResult(exitValue);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally 
		{
			if (process != null) 
			{
				process.destroy();
			}
		}

		return res;
	}

	// 将参数用单引号包裹，避免被 shell 解释
	private static String shellQuote(String value)
	{
		// Each embedded quote closes the quoting, adds an escaped quote and reopens it: a'b
		// becomes 'a'\''b'. String.valueOf turns null into the text 'null'.
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

	public boolean startApp(String packageName, String activityName)
	{
		boolean res = false;
		// Runtime.exec(String) splits this on whitespace and runs it without su.
		String cmd = "am start -n "+packageName+"/"+activityName+" \n";
        Process process = null;
		try 
		{
			process = Runtime.getRuntime().exec(cmd);
			int exitValue = process.waitFor();
			
			res = returnResult(exitValue);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		} 
		finally 
		{
			if (process != null) 
			{
				process.destroy();
			}
			
		}
		
		return res;
	}

	/**
	 * Any exit code other than 0, including codes above 1, gives false.
	 */
	private static boolean returnResult(int value)
	{
		// 代表成功
		if (value == 0)
		{
			return true;
		}
		else if (value == 1) // 失败
		{
			return false;
		}
		else // 未知情况
		{
			return false;
		}
	}
}
