/*
 * Gathers the module instances that make up the application's injection graph; the private
 * constructor keeps the class a static holder.
 */
package com.evvibex.intel;

import com.evvibex.intel.dagger.BusModule;
import com.evvibex.intel.dagger.ControllerModule;
import com.evvibex.intel.dagger.CoreModule;
import com.evvibex.intel.dagger.DataStorageModule;
import com.evvibex.intel.dagger.IdleModule;
import com.evvibex.intel.dagger.EvviBexSupportModule;
import com.evvibex.intel.dagger.YapModule;

public class Modules {

    private Modules() {

    }

    /**
     * Builds the module instances for the application graph; only EvviBexSupportModule needs the
     * application.
     */
    public static Object[] list(TKApplication application) {
        // Each call returns a new array with seven fresh module instances in a fixed order.
        return new Object[] {
                new CoreModule(),
                new EvviBexSupportModule(application),
                new ControllerModule(),
                new BusModule(),
                new YapModule(),
                new DataStorageModule(),
                new IdleModule()
        };
    }

}
