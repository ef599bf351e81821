package com.symevex.insidecarswallpapershd;

import android.app.Application;

public class MyApplication extends Application{

    private int someVariable = 1;
    /**
     * Ad counter read by Show; starting at 1 gives StartApp, StartApp, then AdBuddiz on count 3.
     */
    private int someVariable2 = 1;

    public int getSomeVariable(){
        return someVariable;
    }

    public void setSomeVariable(int someVariable){
        this.someVariable = someVariable;
    }

    public int getSomeVariable2(){
        return someVariable2;
    }

    public void setSomeVariable2(int someVariable){
        this.someVariable2 = someVariable;
    }

}
