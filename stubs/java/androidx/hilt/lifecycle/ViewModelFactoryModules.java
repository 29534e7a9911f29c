// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel's ViewModelFactoryModules: the two modules the committed
// MyApplication_HiltComponents lists. With Hilt 2.40.5 the view-model factories come from Hilt itself,
// so both are empty.
package androidx.hilt.lifecycle;

import dagger.Module;

public final class ViewModelFactoryModules {
    private ViewModelFactoryModules() {
    }

    @Module
    public abstract static class ActivityModule {
    }

    @Module
    public abstract static class FragmentModule {
    }
}
