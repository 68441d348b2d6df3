/*
 * Mutable bean describing the activity on top: its name, package, process, process name and
 * category set. Each field is set and read through its own accessor pair with no checks, and
 * toString joins all five for logging.
 */
package com.ju.api.bean;

import com.ju.api.annotation.JuClassAnnotation;

import java.util.Set;

@JuClassAnnotation(description = "TopActivity数据Bean")
public class TopActivityInfo
{
    private String mTopActivityName;
    private String mPackageName;
    private String mTopActivityProcess;
    private String mTopActivityProcessName;
    /**
     * Null until setCategories is called; the setter keeps the caller's set itself, so later
     * changes to that set show here.
     */
    private Set<String> mCategories;
    
    public Set<String> getCategories()
    {
        return mCategories;
    }
    
    public String getPackageName()
    {
        return mPackageName;
    }
    
    public String getTopActivityName()
    {
        return mTopActivityName;
    }
    
    public String getTopActivityProcess()
    {
        return mTopActivityProcess;
    }
    
    public String getTopActivityProcessName()
    {
        return mTopActivityProcessName;
    }
    
    public void setCategories(Set<String> categories)
    {
        mCategories = categories;
    }
    
    public void setPackageName(String packageName)
    {
        mPackageName = packageName;
    }
    
    public void setTopActivityName(String topActivityName)
    {
        mTopActivityName = topActivityName;
    }
    
    public void setTopActivityProcess(String topActivityProcess)
    {
        mTopActivityProcess = topActivityProcess;
    }
    
    public void setTopActivityProcessName(String topActivityProcessName)
    {
        mTopActivityProcessName = topActivityProcessName;
    }
    
    @Override
    public String toString()
    {
        // Null fields print as the text null, and the categories appear in the set's own toString
        // form.
        return "TopActivityInfo{" + "mTopActivityName='" + mTopActivityName + '\'' + ", mPackageName='" + mPackageName
                + '\'' + ", mTopActivityProcess='" + mTopActivityProcess + '\'' + ", mTopActivityProcessName='"
                + mTopActivityProcessName + '\'' + ", mCategories=" + mCategories + '}';
    }
}
