/*
 * Declares the Dagger component tree that Hilt uses to inject the app's activities, fragments,
 * dialogs and ViewModels. SingletonC is the root and holds NetWorkModule and the application
 * context. Each nested builder module lists one child component and binds its Builder to the
 * matching Hilt builder interface, so the parent can create that child. Through these modules the
 * tree runs SingletonC to ActivityRetainedC and ServiceC, ActivityRetainedC to ActivityC and
 * ViewModelC, ActivityC to FragmentC and ViewC, and FragmentC to ViewWithFragmentC. Each injector
 * interface a component implements gives one screen class a way to receive its dependencies from
 * that level.
 */
package com.sq.earning;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import com.sq.bus_search_module.OptimizeViewModel_HiltModules;
import com.sq.bus_search_module.TaskMainActivity_GeneratedInjector;
import com.sq.bus_search_module.address.AddressViewModel_HiltModules;
import com.sq.bus_search_module.address.SelectCityActivity_GeneratedInjector;
import com.sq.bus_search_module.dialog.HomeTipDialogFragment_GeneratedInjector;
import com.sq.bus_search_module.dialog.StartAdDialogFragment_GeneratedInjector;
import com.sq.bus_search_module.mine.MineViewModel_HiltModules;
import com.sq.bus_search_module.mine.MyPrivacySettingActivity_GeneratedInjector;
import com.sq.bus_search_module.mine.MySettingActivity_GeneratedInjector;
import com.sq.bus_search_module.optimize.BusViewModel_HiltModules;
import com.sq.bus_search_module.optimize.SearchActivity_GeneratedInjector;
import com.sq.bus_search_module.optimize.SiteDetailActivity_GeneratedInjector;
import com.sq.bus_search_module.tab.HomeFragment_GeneratedInjector;
import com.sq.bus_search_module.tab.MapFragment_GeneratedInjector;
import com.sq.bus_search_module.tab.MineFragment_GeneratedInjector;
import com.sq.bus_search_module.tab.action.WiFiEquipmentActivity_GeneratedInjector;
import com.sq.common_module.common.AppManagerDialogFragment_GeneratedInjector;
import com.sq.common_module.common.BatteryTipDialogFragment2_GeneratedInjector;
import com.sq.common_module.common.BatteryTipDialogFragment_GeneratedInjector;
import com.sq.common_module.common.PrivacyAgreementDialogFragment10_GeneratedInjector;
import com.sq.common_module.common.PrivacyAgreementDialogFragment11_GeneratedInjector;
import com.sq.common_module.common.PrivacyAgreementDialogFragment12_GeneratedInjector;
import com.sq.common_module.common.PrivacyAgreementDialogFragment13_GeneratedInjector;
import com.sq.common_module.common.PrivacyAgreementDialogFragment14_GeneratedInjector;
import com.sq.common_module.common.PrivacyAgreementDialogFragment1_GeneratedInjector;
import com.sq.common_module.common.PrivacyAgreementDialogFragment2_GeneratedInjector;
import com.sq.common_module.common.PrivacyAgreementDialogFragment3_GeneratedInjector;
import com.sq.common_module.common.PrivacyAgreementDialogFragment4_GeneratedInjector;
import com.sq.common_module.common.PrivacyAgreementDialogFragment5_GeneratedInjector;
import com.sq.common_module.common.PrivacyAgreementDialogFragment6_GeneratedInjector;
import com.sq.common_module.common.PrivacyAgreementDialogFragment7_GeneratedInjector;
import com.sq.common_module.common.PrivacyAgreementDialogFragment9_GeneratedInjector;
import com.sq.common_module.common.base.BaseViewModel_HiltModules;
import com.sq.common_module.common.base.BaseWebActivity_GeneratedInjector;
import com.sq.common_module.common.di.NetWorkModule;
import com.sq.common_module.common.ui.BackToForegroundActivity_GeneratedInjector;
import com.sq.common_module.common.ui.DeleteAccountActivity_GeneratedInjector;
import com.sq.common_module.common.ui.DeleteAccountDialog_GeneratedInjector;
import com.sq.common_module.common.ui.KeepAliveActivity_GeneratedInjector;
import com.sq.common_module.common.ui.StartSpeedDialogFragment_GeneratedInjector;
import com.sq.common_module.common.ui.auth.RealAuthDialogFragment_GeneratedInjector;
import com.sq.earning.splash.ScreenActivity_GeneratedInjector;
import com.sq.earning.splash.SplashTwiceActivity_GeneratedInjector;
import com.sq.earning.splash.SplashViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Only groups the nested component and module types; it holds no state, and callers reach the
 * components through the nested types.
 */
public final class MyApplication_HiltComponents {
  /**
   * The private constructor keeps the holder from being instantiated, since every member is a
   * static nested type.
   */
  private MyApplication_HiltComponents() {
  }


  @Component(
      modules = {
          ApplicationContextModule.class,
          MyApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          MyApplication_HiltComponents.ServiceCBuilderModule.class,
          NetWorkModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MyApplication_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Holds the Hilt ViewModels' construction bindings (the BindsModule of each ViewModel) together
   * with the factory module. ActivityRetainedC creates it through ViewModelCBuilderModule. Each
   * ViewModel's KeyModule sits in ActivityRetainedC, so the keys and the constructors live in
   * different components, and a ViewModel needs both halves.
   */
  @Subcomponent(
      modules = {
          AddressViewModel_HiltModules.BindsModule.class,
          BaseViewModel_HiltModules.BindsModule.class,
          BusViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MineViewModel_HiltModules.BindsModule.class,
          OptimizeViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule, so Hilt's factory can ask for
    // a new instance of this component.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Component created for each injected activity. By implementing every activity's injector
   * interface, one component type can serve all of them. It installs the builder modules for
   * FragmentC and ViewC, so fragments and views inside an activity are built from it and see its
   * bindings. The ViewModel factory modules let an activity obtain Hilt ViewModels through the
   * default factory.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          MyApplication_HiltComponents.FragmentCBuilderModule.class,
          MyApplication_HiltComponents.ViewCBuilderModule.class,
          ViewModelFactoryModules.ActivityModule.class
      }
  )
  public abstract static class ActivityC implements TaskMainActivity_GeneratedInjector,
      SelectCityActivity_GeneratedInjector,
      MyPrivacySettingActivity_GeneratedInjector,
      MySettingActivity_GeneratedInjector,
      SearchActivity_GeneratedInjector,
      SiteDetailActivity_GeneratedInjector,
      WiFiEquipmentActivity_GeneratedInjector,
      BaseWebActivity_GeneratedInjector,
      BackToForegroundActivity_GeneratedInjector,
      DeleteAccountActivity_GeneratedInjector,
      KeepAliveActivity_GeneratedInjector,
      ScreenActivity_GeneratedInjector,
      SplashTwiceActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityCBuilderModule binds this builder to ActivityComponentBuilder, so ActivityRetainedC
    // can create an ActivityC for each activity instance.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AddressViewModel_HiltModules.KeyModule.class,
          BaseViewModel_HiltModules.KeyModule.class,
          BusViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          MineViewModel_HiltModules.KeyModule.class,
          MyApplication_HiltComponents.ActivityCBuilderModule.class,
          MyApplication_HiltComponents.ViewModelCBuilderModule.class,
          OptimizeViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Bound to ActivityRetainedComponentBuilder by ActivityRetainedCBuilderModule in SingletonC.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of SingletonC for services. It installs no modules of its own, so a service sees only
   * bindings inherited from the root.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * ServiceCBuilderModule binds this builder to ServiceComponentBuilder for
     * ServiceComponentManager.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Component created for each injected fragment and dialog fragment listed among its injector
   * interfaces. As a child of ActivityC it can use that activity's bindings. It installs the
   * builder module for ViewWithFragmentC and the fragment ViewModel factory module, so fragments
   * obtain Hilt ViewModels the same way activities do.
   */
  @Subcomponent(
      modules = {
          MyApplication_HiltComponents.ViewWithFragmentCBuilderModule.class,
          ViewModelFactoryModules.FragmentModule.class
      }
  )
  public abstract static class FragmentC implements HomeTipDialogFragment_GeneratedInjector,
      StartAdDialogFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      MapFragment_GeneratedInjector,
      MineFragment_GeneratedInjector,
      AppManagerDialogFragment_GeneratedInjector,
      BatteryTipDialogFragment2_GeneratedInjector,
      BatteryTipDialogFragment_GeneratedInjector,
      PrivacyAgreementDialogFragment10_GeneratedInjector,
      PrivacyAgreementDialogFragment11_GeneratedInjector,
      PrivacyAgreementDialogFragment12_GeneratedInjector,
      PrivacyAgreementDialogFragment13_GeneratedInjector,
      PrivacyAgreementDialogFragment14_GeneratedInjector,
      PrivacyAgreementDialogFragment1_GeneratedInjector,
      PrivacyAgreementDialogFragment2_GeneratedInjector,
      PrivacyAgreementDialogFragment3_GeneratedInjector,
      PrivacyAgreementDialogFragment4_GeneratedInjector,
      PrivacyAgreementDialogFragment5_GeneratedInjector,
      PrivacyAgreementDialogFragment6_GeneratedInjector,
      PrivacyAgreementDialogFragment7_GeneratedInjector,
      PrivacyAgreementDialogFragment9_GeneratedInjector,
      DeleteAccountDialog_GeneratedInjector,
      StartSpeedDialogFragment_GeneratedInjector,
      RealAuthDialogFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // FragmentCBuilderModule binds this builder to FragmentComponentBuilder, which ActivityC
    // exposes through its fragment builder entry point.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC for views attached to an activity. It installs no modules, so its bindings
   * come from the activity and everything above it.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound to ViewComponentBuilder by ViewCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of FragmentC for views created within a fragment. It installs no modules and inherits
   * the fragment's bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Bound to ViewWithFragmentComponentBuilder by ViewWithFragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Declares ViewWithFragmentC as a subcomponent of whichever component installs this module, here
   * FragmentC.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(
        MyApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes FragmentC its child.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Lets code that asks for a FragmentComponentBuilder receive FragmentC's builder.
     */
    @Binds
    FragmentComponentBuilder bind(MyApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes ViewC its child.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Exposes ViewC's builder as a ViewComponentBuilder.
     */
    @Binds
    ViewComponentBuilder bind(MyApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes ViewModelC its child, so each ViewModel is built
   * below the retained component.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Exposes ViewModelC's builder as a ViewModelComponentBuilder for HiltViewModelFactory.
     */
    @Binds
    ViewModelComponentBuilder bind(MyApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes ActivityC its child.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Exposes ActivityC's builder as an ActivityComponentBuilder.
     */
    @Binds
    ActivityComponentBuilder bind(MyApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Exposes ActivityRetainedC's builder as an ActivityRetainedComponentBuilder, which SingletonC
     * offers through its retained builder entry point.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        MyApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ServiceC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Exposes ServiceC's builder as a ServiceComponentBuilder, which SingletonC offers through
     * ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(MyApplication_HiltComponents.ServiceC.Builder builder);
  }
}
