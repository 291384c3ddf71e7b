package model;

import com.lorrinor.nativecodec.NativeStringDecoder;

public class Info {
    private String label;
    private String path;


    // 覆盖toString()方法以提供更有意义的输出
    @Override
    public String toString() {
        return NativeStringDecoder.decode(new byte[]{}, 58)
                + label + "'" + NativeStringDecoder.decode(new byte[]{}, 55) + path + "'}";
    }

    public static class Builder {

        private String label;
        private String path;

        // 设置label的方法
        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        // 设置path的方法
        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder() {
        }

        // 构建Info对象的方法
        public Info build() {
            return new Info(this);
        }

        public String getLabel() {
            return label;
        }

        public String getPath() {
            return path;
        }


    }

    public Info(Builder builder) {
        this.label = builder.label;
        this.path = builder.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLabel() {
        return label;
    }

    public String getPath() {
        return path;
    }


    public void setLabel(String label) {
        this.label = label;
    }
}
