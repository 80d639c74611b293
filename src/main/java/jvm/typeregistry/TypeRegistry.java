package jvm.typeregistry;

import java.util.Collection;
import java.util.List;

import kotlin.collections.R4aCb_2;
import kotlin.reflect.jvm.internal.impl.descriptors.JJQbJ_2;
import kotlin.reflect.jvm.internal.impl.descriptors.fpufA_2;
import kotlin.reflect.jvm.internal.impl.descriptors.j7SXB_2;
import model.AppSettingsOperationProhibitTimeViewModel;

public interface TypeRegistry {
    /**
     * Shared holder; its getInstance() returns the empty registry, not an implementation of this
     * interface.
     */
    Holder HOLDER = Holder.INSTANCE;

    public void addSupertypes(
        fpufA_2 classDescriptor,
        AppSettingsOperationProhibitTimeViewModel typeDescriptor,
        Collection<j7SXB_2> superTypes
    );

    public void addSubtypes(
        fpufA_2 classDescriptor,
        AppSettingsOperationProhibitTimeViewModel typeDescriptor,
        Collection<j7SXB_2> subTypes
    );

    public void setDeclaredMembers(
        fpufA_2 classDescriptor,
        List<JJQbJ_2> members
    );

    public List<AppSettingsOperationProhibitTimeViewModel> getSupertypes(fpufA_2 classDescriptor);

    public List<AppSettingsOperationProhibitTimeViewModel> getSubtypes(fpufA_2 classDescriptor);
    
    final class Holder {
        static final Holder INSTANCE = new Holder();
        
        /**
         * Built once, when Holder is initialised, so every getInstance() call returns this same
         * object.
         */
        private static final EmptyTypeRegistry EMPTY = new EmptyTypeRegistry(R4aCb_2.QQJcD());
        
        private Holder() { }
        
        public final EmptyTypeRegistry getInstance() {
            return EMPTY;
        }
    }
}
