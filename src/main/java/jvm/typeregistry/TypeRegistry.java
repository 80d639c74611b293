/*
 * Declares a registry that records Kotlin supertypes, subtypes and declared members against a
 * class descriptor and returns them as lists. HOLDER exposes a shared default: a Holder singleton
 * whose getInstance returns one EmptyTypeRegistry built from an empty list.
 */
package jvm.typeregistry;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.MemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface TypeRegistry {
    Holder HOLDER = Holder.INSTANCE;

    public void addSupertypes(
        ClassDescriptor classDescriptor,
        KotlinType typeDescriptor,
        Collection<ClassifierDescriptor> superTypes
    );

    public void addSubtypes(
        ClassDescriptor classDescriptor,
        KotlinType typeDescriptor,
        Collection<ClassifierDescriptor> subTypes
    );

    public void setDeclaredMembers(
        ClassDescriptor classDescriptor,
        List<MemberDescriptor> members
    );

    public List<KotlinType> getSupertypes(ClassDescriptor classDescriptor);

    public List<KotlinType> getSubtypes(ClassDescriptor classDescriptor);
    
    final class Holder {
        /**
         * Created eagerly when Holder is initialised, and the private constructor makes it the
         * only Holder.
         */
        static final Holder INSTANCE = new Holder();
        
        /**
         * A single instance, returned unchanged by every getInstance call.
         */
        private static final EmptyTypeRegistry EMPTY = new EmptyTypeRegistry(CollectionsKt.emptyList());
        
        private Holder() { }
        
        public final EmptyTypeRegistry getInstance() {
            return EMPTY;
        }
    }
}
