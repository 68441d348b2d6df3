/*
 * Base for a component helper that resolves its component's context and environment by the name
 * getComponentName returns. Each call goes through the shared helper in BaseLibEvn, so a subclass
 * only supplies the name, and T fixes the environment type getEnv hands back.
 */
package com.ju.api.capability;

import com.ju.api.annotation.JuMethodAnnotation;
import com.ju.api.component.AbsEnv;
import com.ju.api.component.IComponentApi;
import com.ju.api.component.IComponentContext;

public abstract class AbsComponentContextHelper<T extends AbsEnv>
{

    @JuMethodAnnotation(description = "获取组件名", parameters = "", returnDes = "")
    public abstract String getComponentName();

    @JuMethodAnnotation(description = "获取组件上下文", parameters = "", returnDes = "组件上下文")
    public IComponentContext getComponentContext()
    {
        return BaseLibEvn.getComponentContextHelper().getComponentContext(getComponentName());
    }

    @JuMethodAnnotation(parameters = "componentName : 组件名", description = "获取组件Api", returnDes = "组件Api")
    public <T extends IComponentApi> T getComponentApi(String componentName)
    {
        return (T) BaseLibEvn.getComponentContextHelper().getComponentApi(componentName);
    }

    @JuMethodAnnotation(description = "获取组件环境变量", parameters = "", returnDes = "组件环境变量")
    public T getEnv()
    {
        return (T) BaseLibEvn.getComponentContextHelper().getEnv(getComponentName());
    }

}
