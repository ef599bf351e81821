/*
 * Application subclass holding two int counters for the life of the process; Show reads adCount
 * and advances it through its getter and setter to rotate ad sources.
 */
package com.symevex.insidecarswallpapershd;

import android.app.Application;

public class MyApplication extends Application{

    private int someVariable = 1;
    private int adCount = 1;

    public int getSomeVariable(){
        return someVariable;
    }

    public void setSomeVariable(int someVariable){
        this.someVariable = someVariable;
    }

    public int getAdCount(){
        return adCount;
    }

    public void setAdCount(int adCount){
        this.adCount = adCount;
    }

}
