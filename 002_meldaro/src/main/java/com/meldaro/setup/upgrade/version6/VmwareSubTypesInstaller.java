/*
 * Brings the entity type and sub-type tables up to date with the types defined in code. It loads
 * the saved rows of each table and compares them by numeric id with the defined entity types and
 * with the VMware subset of defined sub-types. Each defined item whose id is absent is inserted.
 * Entity types are handled before sub-types, and because the saver only inserts, nothing is
 * updated or deleted.
 */
package com.meldaro.setup.upgrade.version6;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypeTable;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityType;
import com.meldaro.uptime.base.entity.EntityTypeTable;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.Collection;
import java.util.List;

/**
 * Inserts any defined system types and VMware sub-types that are not yet saved.
 */
public class VmwareSubTypesInstaller extends Installer {
    /**
     * Set at the start of install and used by every load and insert.
     */
    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        updateAnyMissingSystemTypes();
        updateSystemSubTypes();
    }

    private void updateAnyMissingSystemTypes() {
        Function<EntityType, Long> systemTypeIdExtractor = EntityType.ExtractId;
        // Holds saved type objects, not ids; the ids are pulled out later through the extractor.
        Collection<EntityType> savedSystemTypeIds = getSavedObjects(new EntityTypeTable());
        List<EntityType> definedSystemTypes = getDefinedSystemTypes();
        addMissing(savedSystemTypeIds,definedSystemTypes, systemTypeIdExtractor);
    }

    private void updateSystemSubTypes() {
        Function<EntitySubType, Long> subTypeIdExtractor = EntitySubType.ExtractId;
        Collection<EntitySubType> savedSubTypeIds = getSavedObjects(new EntitySubTypeTable());
        Collection<EntitySubType> definedSubTypes = getDefinedVmwareSubTypes();
        addMissing(savedSubTypeIds,definedSubTypes, subTypeIdExtractor);
    }

    private Collection<EntitySubType> getDefinedVmwareSubTypes() {
        List<EntitySubType> subTypeList = new EntitySubTypes().getSubTypeList();
        Predicate include = new Predicate<EntitySubType>(){
            @Override
            public boolean apply(EntitySubType input) {
                return input.isVmware();
            }
        };
        // Keeps only sub-types whose isVmware is true and copies them into an immutable list,
        // which rejects null elements.
        return ImmutableList.copyOf((Iterable<? extends EntitySubType>) Iterables.filter(subTypeList, include));
    }

    private List<EntityType> getDefinedSystemTypes() {
        EntityTypes systemTypes = new EntityTypes();
        return systemTypes.getTypeList();
    }

    /**
     * Generic over types and sub-types, with the extractor supplying the id to compare. For
     * example, saved ids {1, 2} and defined ids 2 and 3 insert only the item with id 3. The saved
     * collection is not refreshed after an insert, so the check only sees rows loaded at the
     * start.
     */
    private <T> void addMissing(Collection<T> savedIds, Collection<T> definedTypes, Function<T, Long> idExtractor) {
        for (T definedType : definedTypes) {
            if (isAlreadySaved(savedIds, definedType, idExtractor)) {
                continue;
            }

            insert(definedType);
        }
    }

    private <T> boolean isAlreadySaved(Collection<T> savedObjects, T candidate, Function<T, Long> idExtractor) {
        Long candidateId = idExtractor.apply(candidate);

        // The set of saved ids is rebuilt on every call, and ImmutableSet.copyOf throws if an
        // extracted id is null.
        Collection<Long> savedIds = ImmutableSet.copyOf(Iterables.transform(savedObjects, idExtractor));
        return savedIds.contains(candidateId);
    }

    private InsertOnlySaver getInstanceSaver(Class klass) {
        // Any EntitySubType or subclass goes to the sub-type table, and every other class,
        // including EntityType, goes to the entity type table.
        boolean isSubType = EntitySubType.class.isAssignableFrom(klass);

        if (isSubType) {
            return new InsertOnlySaver(new EntitySubTypeTable());
        }
        else {
            return new InsertOnlySaver(new EntityTypeTable());
        }
    }

    private <T> void insert(T object) {
        InstanceSaver saver = getInstanceSaver(object.getClass());
        saver.setObjectToSave(object);
        saver.execute(session);
    }

    private <T> Collection<T> getSavedObjects(TableMetaData<T> metaData) {
        InstanceListLoader<T> loader = new InstanceListLoader<T>(metaData);
        return loader.execute(session);
    }
}
