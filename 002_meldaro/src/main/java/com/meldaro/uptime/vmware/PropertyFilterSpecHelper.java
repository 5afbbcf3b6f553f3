package com.meldaro.uptime.vmware;

import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectSpec;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.PropertySpec;
import com.vmware.vim25.SelectionSpec;
import com.vmware.vim25.TraversalSpec;

import java.util.Collection;

/**
 * Builds vSphere PropertyFilterSpecs, either for a whole tree below a root folder or for a single
 * object.
 */
public class PropertyFilterSpecHelper {

	/**
	 * Construct a PropertyFilterSpec for a whole tree.
	 * 
	 * PropertyFilterSpec must contain two elements:
	 * 
	 * ObjectSet: The given rootFolder together with the given TraversalSpec.
	 * It is the starting point for our search and contains all information for
	 * navigation of the rest.
	 * 
	 * PropSet: Taken from the given PropertySpecCollection. It limits the
	 * search to the specified fields of the objects we encounter.
	 * 
	 * @return Property filter specification for the whole tree below the
	 *         given rootFolder.
	 */
	public static PropertyFilterSpec getRootFolderPropertyFilterSpec(
			ManagedObjectReference rootFolder, TraversalSpec traversalSpec,
			PropertySpecCollection coll) {
		// The root itself is not skipped, so its own properties are returned along with those of
		// everything the traversal reaches.
		ObjectSpec objectSpec = getSingleObjectSpec(rootFolder);
		// Only the top traversal spec is attached here; nested specs are reached through the name
		// references inside it.
		objectSpec.setSelectSet(new SelectionSpec[] { traversalSpec });

		PropertyFilterSpec filterSpec = new PropertyFilterSpec();
		filterSpec.setObjectSet(new ObjectSpec[] { objectSpec });
		filterSpec.setPropSet(coll.getSpecs());

		return filterSpec;
	}

	/**
	 *
	 * <p>
	 * Create a filter to fetch one or more properties from a single
	 * ManagedObject.
	 * </p>
	 *
	 * <p>
	 * This Filter is for retrieving information about a specific
	 * ManagedObjectReference only.
	 * </p>
	 */
	public static PropertyFilterSpec getSinglePropertyFilterSpec(ManagedObjectReference mor, Collection<String> properties) {

		// No select set is added, so retrieval stays on this one object and never traverses.
		ObjectSpec objectSpec = getSingleObjectSpec(mor);

		PropertyFilterSpec filterSpec = new PropertyFilterSpec();

		filterSpec.setObjectSet(
				new ObjectSpec[] { objectSpec });

		// The property spec is built from the reference's own type, so the listed names must be
		// properties of that type.
		filterSpec.setPropSet(getPropertySpecSet(mor, properties));

		return filterSpec;
	}

	/**
	 *
	 * <p>
	 * Create a set of <code>PropertySpec</code>, indicating what properties to
	 * fetch.
	 * </p>
	 * <p>
	 * This set is configured to fetch 1 or more properties, of the same single
	 * entity type only. e.g. {summary, name, childEntity}, for a Folder type
	 * ManagedObjectReference
	 * </p>
	 */
	private static PropertySpec[] getPropertySpecSet(ManagedObjectReference mor, Collection<String> properties) {
		VmwarePropertySpec propertySpec = new VmwarePropertySpec(mor, properties);
		PropertySpecCollection propertySpecCollection = PropertySpecCollectionFactory.create(propertySpec);

		return propertySpecCollection.getSpecs();
	}

	/**
	 * <p>
	 * We use this type of ObjectSpec when we must limit our object retrieval to
	 * one object (e.g. getting detailed information about a specific
	 * ManagedObjectReference only).
	 * </p>
	 */
	private static ObjectSpec getSingleObjectSpec(ManagedObjectReference mor) {
		// Skip false is what makes the object's own properties come back; with true only traversed
		// objects would be reported.
		ObjectSpec esxObjectSpec = new ObjectSpec();
		esxObjectSpec.setObj(mor);
		esxObjectSpec.setSkip(false);

		return esxObjectSpec;
	}
}
