package com.ixrorex.emf.editoradapter.navigator;

import com.ixrorex.emf.editoradapter.util.FilteringList;
import com.ixrorex.emf.editoradapter.util.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.IDisposable;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITableItemLabelProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;
import org.eclipse.emf.edit.provider.ViewerNotification;

/**
 * Provides generic ItemProviderAdapter functionality suitable for use with Eclipse UI Viewers such as a ContentOutline page.
 *
 * It adds functionality for controlling model object EStructuralFeature containment, and for adding non-model objects as children
 * in an ItemProviders children.
 *
 */
public class NavigatorItemProviderAdapter extends ItemProviderAdapter implements IChangeNotifier, IDisposable,
        CreateChildCommand.Helper, ResourceLocator, Adapter.Internal, IEditingDomainItemProvider,
        IStructuredItemContentProvider, ITreeItemContentProvider, IItemLabelProvider, IItemPropertySource,
        ITableItemLabelProvider
{

    /**
     * Children features that are allowed to be displayed in the UI.
     */
    protected List<EStructuralFeature> childFeaturesToInclude;

    protected DependentChangeListener changeListener;
    protected List<IViewerNotificationsProvider> dependencyNotificationsProviders;
    protected List<EStructuralFeature> modelChildrenFeatures;
    protected List<EStructuralFeature> nonModelChildrenFeatures;


    class DependentChangeListener implements INotifyChangedListener{

        IViewerNotificationsProvider vnProvider;

        DependentChangeListener(){
            // Read only once, and this runs inside the outer constructor, before a subclass's own
            // constructor and field initializers. An override must not rely on subclass fields,
            // and later changes in what it returns are not seen.
            vnProvider=getViewerNotificationsProvider();
        }

        public void notifyChanged(Notification notification){
            // Without a provider, model notifications are ignored here.
            if(vnProvider!=null){
                Object notifier=notification.getNotifier();
                if(notifier!=null){
                    List<ViewerNotification> viewerNotifications=vnProvider.getViewerNotifications(notification);
                    for(ViewerNotification viewerNotification:viewerNotifications){
                        ((IChangeNotifier)getAdapterFactory()).removeListener(this);
                        fireNotifyChanged(viewerNotification);
                        ((IChangeNotifier)getAdapterFactory()).addListener(this);
                    }
                }
            }
        }
    }

    public NavigatorItemProviderAdapter(AdapterFactory adapterFactory)
    {
        super(adapterFactory);

        // The listener exists only when the factory can take listeners, which is what makes the
        // casts in notifyChanged and dispose hold.
        if(adapterFactory instanceof IChangeNotifier){
            IChangeNotifier cn=(IChangeNotifier) adapterFactory;
            changeListener=new DependentChangeListener();
            cn.addListener(changeListener);
        }
    }


    /**
     * This makes it easy to refer to properties by their feature reference.
     * This implementation goes through the list of property decsriptors looking for one with the desired feature.
     *
     * @param object
     * @param feature the property we are interested in
     */
    @SuppressWarnings("unchecked")
    @Override
	public IItemPropertyDescriptor getPropertyDescriptor(Object object, Object feature)
    {
        List<IItemPropertyDescriptor> propertyDescriptors=(List<IItemPropertyDescriptor>)getPropertyDescriptors(object);
        for(IItemPropertyDescriptor propertyDescriptor:propertyDescriptors){
            // The feature must not be null. The first descriptor whose feature equals it wins; if
            // none match, the base lookup decides.
            if(feature.equals(propertyDescriptor.getFeature(object))){
                return propertyDescriptor;
            }
        }
        return super.getPropertyDescriptor(object,feature);
    }

    /**
     * @return the passed in object's combined non-model children, and model children, or an empty Collection if none.
     * New (derived) editor adapters should override @link {@link #getModelChildren(Object)} to add to the model children.
     * The children is created fresh every time because after a delete/add operation on the parent object, the children may change.
     */
    @Override
	public Collection<?> getChildren(Object parentObject)
    {
        // Non-model children come before model children. A new list is built on every call, so the
        // caller may modify it.
        Collection<Object> allChildren=new ArrayList<Object>(getNonModelChildren(parentObject));
        allChildren.addAll(getModelChildren(parentObject));
        return allChildren;
    }

    /**
     * @return the passed in object's non-model children, or an empty Collection if none.
     * New (derived) editor adapters should override @link {@link #getNonModelFeatureChild(Object, EStructuralFeature)} to add children one at a time for the features returned
     * from @link {@link #getNonModelChildrenFeatures(Object)}.
     * The children are created fresh every time because after a delete/add operation on the parent object, the children may change.
     */
    protected Collection<?> getNonModelChildren(Object parentObject)
    {
        List<Object> nonModelChildren=new ArrayList<Object>();
        Collection<? extends EStructuralFeature> nmChildrenFeatures=getNonModelChildrenFeatures(parentObject);

        for(EStructuralFeature nmChildrenFeature:nmChildrenFeatures){
            // A null child is skipped, so a feature without a child adds nothing.
            ItemProviderAdapter child=getNonModelFeatureChild(parentObject,nmChildrenFeature);
            if(child!=null){
                nonModelChildren.add(child);
            }
        }
        return nonModelChildren;
    }

    /**
     * @return the child for the passed in parent object, and feature. Derived classes should override to  supply the non-model children.
     */
    protected ItemProviderAdapter getNonModelFeatureChild(Object parentObject,EStructuralFeature nmChildrenFeature)
    {
        return null;
    }


    /**
     * If @link {@link #childrenFeatures} is null, initializes it through the base class and adds
     * the features returned by @link {@link #getModelChildrenFeatures(Object)}.
     */
    @Override
	protected Collection<? extends EStructuralFeature> getChildrenFeatures(Object object)
    {
        // childrenFeatures is filled only on the first call after a reset, and the model children
        // features are appended after whatever the base class put in it.
        if(childrenFeatures==null){
            super.getChildrenFeatures(object); // initializes childrenFeatures
            childrenFeatures.addAll(getModelChildrenFeatures(object));
        }
        return childrenFeatures;
    }

    /**
     * @return the cached model children features: the features in @link {@link #childFeaturesToInclude}, if it's non-null,
     * minus the non-model children features returned by @link {@link #getNonModelChildrenFeatures(Object)}.
     */
    protected Collection<? extends EStructuralFeature> getModelChildrenFeatures(Object object)
    {
        // Computed once and kept until setChildFeaturesToInclude clears it. For example, included
        // [a, b, c] with non-model [b] gives [a, c]; a null included list gives an empty list.
        if(modelChildrenFeatures==null){
            modelChildrenFeatures=new ArrayList<EStructuralFeature>();
            List<EStructuralFeature> features=getChildFeaturesToInclude();
            if(features!=null){
                modelChildrenFeatures.addAll(features);
                modelChildrenFeatures.removeAll(getNonModelChildrenFeatures(object));
            }
        }
        return modelChildrenFeatures;
    }

    /**
     * @return the result of a call to super.getChildren(Object object)
     */
    protected Collection<?> getModelChildren(Object object)
    {
        return super.getChildren(object);
    }

    /**
     * @return non-model children features cached result.
     */
    protected Collection<? extends EStructuralFeature> getNonModelChildrenFeatures(Object object)
    {
        // Cached like the model features. Keeps the order of getAllNonModelChildrenFeatures,
        // dropping those not in the included list; null from either source gives an empty list.
        if(nonModelChildrenFeatures==null){
            nonModelChildrenFeatures=new ArrayList<EStructuralFeature>();
            List<EStructuralFeature> features=getChildFeaturesToInclude();
            if(features!=null){
                Collection<? extends EStructuralFeature> allNonModelChildrenFeatures=getAllNonModelChildrenFeatures(object);
                if(allNonModelChildrenFeatures!=null){
                    for(EStructuralFeature nonModelChildrenFeature:allNonModelChildrenFeatures){
                        if(features.contains(nonModelChildrenFeature)){
                            nonModelChildrenFeatures.add(nonModelChildrenFeature);
                        }
                    }
                }
            }
        }
        return nonModelChildrenFeatures;
    }

    /**
     * @return a list of Features for displaying non-model children in the ContenOutline viewer.
     * Derived classes should override this.
     * This is a straight list of those feature for the passed in object.
     */
    protected Collection<? extends EStructuralFeature> getAllNonModelChildrenFeatures(Object object)
    {
        return null;
    }


    /**
     * @return a list of the children features, filtered by @link {@link #getChildFeatureInclusionPredicate()}.
     */
    public FilteringList<EStructuralFeature> createFilteredChildrenFeatureList()
    {
        // Wraps the childrenFeatures field as it is now, which is null until getChildrenFeatures
        // has run and again after setChildFeaturesToInclude resets it.
        return new FilteringList<EStructuralFeature>(childrenFeatures,getChildFeatureInclusionPredicate());
    }

    /**
     * @return a predicate that determines whether a childFeature  should be included in an outline tree.
     */
    public Predicate<EStructuralFeature> getChildFeatureInclusionPredicate()
    {
        return new Predicate<EStructuralFeature>(){
            public boolean isTrue(EStructuralFeature feature)
            {
                return shouldIncludeChildFeature(feature);
            }
        };
    }

    public boolean shouldIncludeChildFeature(EStructuralFeature feature){

        // A null list means every feature is included here, whereas getModelChildrenFeatures and
        // getNonModelChildrenFeatures treat null as no features.
        boolean shouldInclude=childFeaturesToInclude!=null?childFeaturesToInclude.contains(feature):true;
        return shouldInclude;
    }

    /**
     * Returns childFeaturesToInclude.
     * @return the childFeaturesToInclude.
     */
    public List<EStructuralFeature> getChildFeaturesToInclude()
    {
        return childFeaturesToInclude;
    }

    /**
     * Sets the childFeaturesToInclude.
     *
     * @param featuresToInclude the feature set to include.
     */
    public void setChildFeaturesToInclude(List<EStructuralFeature> featuresToInclude)
    {
        // Compares by reference. The three caches are cleared only when a different list object is
        // passed; changing the current list in place leaves the cached features as they were.
        if(this.childFeaturesToInclude!=featuresToInclude){childrenFeatures=null;modelChildrenFeatures=null;nonModelChildrenFeatures=null;}
        this.childFeaturesToInclude=featuresToInclude;
    }

    /**
     * Re-wrap the ItemPropertyDescriptor with same signature so that we can re-define methods we need to control as we want.
     */
	protected ItemPropertyDescriptor createItemPropertyDescriptor(
            AdapterFactory adapterFactory, ResourceLocator resourceLocator,
            String displayName, String description,
            EStructuralFeature feature, boolean isSettable, boolean multiLine,
            boolean sortChoices, Object staticImage, String category,
            String[] filterFlags)
    {
        // Overrides the base factory method so every descriptor built through it is a
        // NavigatorItemPropertyDescriptor.
        return new NavigatorItemPropertyDescriptor(adapterFactory,resourceLocator,displayName,description,feature,isSettable,multiLine,sortChoices,staticImage,category,filterFlags);
    }

    /**
     * @param rootEClass The root EClass of the model. If there is no root this may be null.
     */
    protected ItemPropertyDescriptor createItemPropertyDescriptor(
            AdapterFactory adapterFactory, ResourceLocator resourceLocator,
            String displayName, String description,
            EStructuralFeature feature, boolean isSettable, boolean multiLine,
            boolean sortChoices, Object staticImage, String category,
            String[] filterFlags,NavigatorItemPropertyDescriptor.ReachableObjectsScope reachableObjectsScope,EClass rootEClass)
    {
        return new NavigatorItemPropertyDescriptor(adapterFactory,resourceLocator,displayName,description,feature,isSettable,multiLine,sortChoices,staticImage,category,filterFlags,reachableObjectsScope,rootEClass);
    }

    /**
     * Re-wrap the ItemPropertyDescriptor with same signature so that we can re-define methods we need to control as we want.
     */
	protected ItemPropertyDescriptor createItemPropertyDescriptor(
            AdapterFactory adapterFactory, ResourceLocator resourceLocator,
            String displayName, String description,
            EStructuralFeature feature, boolean isSettable,
            Object staticImage, String category,
            String[] filterFlags)
    {
        return new NavigatorItemPropertyDescriptor(adapterFactory,resourceLocator,displayName,description,feature,isSettable,staticImage,category,filterFlags);
    }

    /**
     * Re-wrap the ItemPropertyDescriptor with same signature so that we can re-define methods we need to control as we want.
     * @param rootEClass The root EClass of the model. If there is no root this may be null.
     */
    protected ItemPropertyDescriptor createItemPropertyDescriptor(
            AdapterFactory adapterFactory, ResourceLocator resourceLocator,
            String displayName, String description,
            EStructuralFeature feature, boolean isSettable,
            Object staticImage, String category,
            String[] filterFlags,NavigatorItemPropertyDescriptor.ReachableObjectsScope reachableObjectsScope,EClass rootEClass)
    {
        return new NavigatorItemPropertyDescriptor(adapterFactory,resourceLocator,displayName,description,feature,isSettable,staticImage,category,filterFlags,reachableObjectsScope,rootEClass);
    }

    /**
     * @return the dependencyNotificationsProviders
     */
    public List<IViewerNotificationsProvider> getDependencyNotificationsProviders(){
        // Created on first use, so this never returns null.
        if(dependencyNotificationsProviders==null){
            dependencyNotificationsProviders=new ArrayList<IViewerNotificationsProvider>();
        }
        return dependencyNotificationsProviders;
    }

    /**
     * @return an IViewerNotificationsProvider to transform an input Notification into zero or more viewer Notifications, or null.
     */
    protected IViewerNotificationsProvider getViewerNotificationsProvider(){
        return null;
    }


    /**
     * A notifier is a target if it is in the list of targets or is the current target.
     */
	protected boolean isTargetFor(Notifier notifier)
    {
        boolean isTarget;
        if(targets!=null){
            // Checks both the targets list and the current target; when targets is null only the
            // current target counts.
            isTarget=targets.contains(notifier) || notifier==getTarget();
        }
        else{
            isTarget=notifier==getTarget();
        }
        return isTarget;
    }


    @Override
    public void dispose()
    {
        super.dispose();
        // Removed from the same factory it was added to in the constructor, and skipped when none
        // was added.
        if(changeListener!=null){
            ((IChangeNotifier)getAdapterFactory()).removeListener(changeListener);
        }
    }

}
