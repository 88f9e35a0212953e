/*
 * Holds a duration in minutes and renders it, through toString, as a count followed by a localized
 * unit.
 */
package com.peldelia.doorbell.widget.wheel.timewheel;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.global.MyApp;

public class TimePwdValidity {

    private int min;

    public TimePwdValidity() {
    }

    public TimePwdValidity(int min){
        this.min=min;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    @Override
    public String toString(){
        return getShowString();
    }

    private  String getShowString(){
        // Integer division picks the largest fitting unit: 90 gives 1 hour and 2880 gives 2 days.
        // Zero or negative values fall to the last branch and give 0 months.
        if(min>0 && min<60){
            return min+" "+MyApp.app.getString(R.string.minute);
        }else if(min>=60 && min<1440){
            return min/60+" "+MyApp.app.getString(R.string.hours);
        }else if(min>=1440 && min<43200){
            return min/1440+" "+MyApp.app.getString(R.string.day_day);
        }else{
            return min/43200+" "+MyApp.app.getString(R.string.month);
        }
    }
}
