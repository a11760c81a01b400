/*
 * Rebuilds the component list from a registrar so that each component with a non-null name is
 * replaced by a new definition whose factory is a g built from that name and the original
 * definition, with every other field copied across. Components with a null name are added
 * unchanged, and the output keeps the registrar's order.
 */
package firebase.components;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.g;
import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import components.ComponentDefinition;
import components.ComponentDependency;

public final class ComponentWrapper {

    public final List<ComponentDefinition<?>> wrapComponents(ComponentRegistrar componentRegistrar) {
        List<ComponentDefinition<?>> components = new ArrayList<>();
        List<ComponentDefinition<?>> comps = componentRegistrar.getComponents();
        for (ComponentDefinition<?> component : comps) {
            String componentName = component.name;
            if (componentName != null) {
                // The original definition is passed here while the variable still refers to it; it
                // is reassigned only on the line below.
                g factory = new g(4, componentName, component);
                int type = component.type;
                Set publishedEvents = component.publishedEvents;
                Set provided = component.providedInterfaces;
                Set<ComponentDependency> dependencies = component.dependencies;
                int ctorArgsLength = component.instantiation;
                component = new ComponentDefinition<>(componentName, provided, dependencies, ctorArgsLength, type, factory, publishedEvents);
            }
            components.add(component);
        }
        return components;
    }
}
