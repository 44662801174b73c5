// Stand-in for the MPAndroidChart library: renders nothing; holds what the app hands it.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<S extends DataSet<?>> {
    private final List<S> dataSets;

    @SafeVarargs
    protected ChartData(S... dataSets) {
        this.dataSets = new ArrayList<>();
        for (S set : dataSets) this.dataSets.add(set);
    }

    public S getDataSetByIndex(int index) { return dataSets.get(index); }
}
